/*
 * Sets the background of three level images in the activity so that only the chosen one looks
 * selected, and hides the level 2 and level 3 hint images.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R

/**
 * 换发型制作页：三个发型师等级的选中状态和提示
 */
class ChangeHairViewHelper(private val activity: Activity) {

    private val levels = intArrayOf(R.id.imgLevel1, R.id.imgLevel2, R.id.imgLevel3)

    /**
     * 选中第 level 个等级
     */
    fun highlightLevel(level: Int) {
        // level is 1-based, so index 0 matches level 1; a level outside 1..3 leaves all three
        // unselected.
        levels.forEachIndexed { index, id ->
            activity.findViewById<ImageView>(id).setBackgroundResource(
                if (index + 1 == level) R.mipmap.icon_change_hair_sel else R.mipmap.icon_change_hair_un_sel
            )
        }
    }

    /**
     * 还没有解锁提示
     */
    fun reset() {
        activity.findViewById<ImageView>(R.id.imgHintLevel2).visibility = View.GONE
        activity.findViewById<ImageView>(R.id.imgHintLevel3).visibility = View.GONE
    }
}
