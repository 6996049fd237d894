/*
 * Opens the main screen through MainActivity.start from the given activity.
 */
package unnamed

import android.app.Activity
import com.dalritro.pipi.wallpaper.main.MainActivity

/**
 * 已在本次会话中启动过时，直接回到主界面。
 */
object HomeNavigator {
    fun start(activity: Activity) {
        MainActivity.start(activity)
    }
}
