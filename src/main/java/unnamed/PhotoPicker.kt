/*
 * Picks one image via FaceMediaPicker.pickMediaWithPermission, passing the listener straight
 * through.
 */
package unnamed

import android.app.Activity
import com.brimelor.wallpaper.base.bean.PageTag

/**
 * 从相册选一张图片（不做人脸检测）
 */
object PhotoPicker {
    fun pickImage(activity: Activity, listener: MediaPickListener) {
        FaceMediaPicker.pickMediaWithPermission(activity, FaceMediaPicker.PickRequest(fromPage = PageTag("")), listener)
    }
}
