/*
 * Multi-image pick callback: the selected list, or cancel.
 */
package unnamed

import com.luck.picture.lib.entity.LocalMedia

/**
 * 选择多张图片的回调
 */
interface MediaSelectCallback {
    fun onSelected(list: List<LocalMedia>)

    fun cancel()
}
