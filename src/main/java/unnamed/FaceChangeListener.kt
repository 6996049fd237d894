/*
 * Entry points for starting an image face swap from the detail list; implementers supply the
 * current item and the pause handling.
 */
package unnamed

import android.app.Activity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

/**
 * 图片换脸详情页列表的制作入口
 */
interface FaceChangeListener {

    fun getCurrentItem(): MaterialBean?

    fun recordPause()

    /**
     * 点击"设置"
     */
    fun onFaceChangeStart(activity: Activity, item: MaterialBean, scene: FunctionScene) {
        // Starting always passes position 0.
        onFaceChangeSet(activity, item, scene, 0)
    }

    fun onFaceChangeSet(activity: Activity, item: MaterialBean, scene: FunctionScene, currentPosition: Int) {
        // The default ignores currentPosition and forwards to startMakeEffects.
        startMakeEffects(activity, item, scene)
    }
}
