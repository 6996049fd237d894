/*
 * Single-image pick callback: the picked media, or cancel.
 */
package unnamed

import com.luck.picture.lib.entity.LocalMedia

/**
 * 选择单张图片的回调
 */
interface MediaPickListener {
    fun onPicked(media: LocalMedia)

    fun cancel()
}
