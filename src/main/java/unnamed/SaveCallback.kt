/*
 * Album save callback: success, or an error given as a MediaSaveError.
 */
package unnamed

import com.brimelor.wallpaper.utils.MediaSaveError

/**
 * 保存到相册的回调
 */
interface SaveCallback {
    fun onSuccess()

    fun onError(e: MediaSaveError)
}
