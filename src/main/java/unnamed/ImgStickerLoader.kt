/*
 * Loads every layer image of a sticker as a bitmap through Glide and stores each bitmap on its
 * layout. A shared countdown reaches zero once every layer has finished, whether it loaded or
 * failed. Only then does the callback receive the loaded layers in index order, together with the
 * request id.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout

/**
 * 加载贴图素材的各个图层图片，全部结束后按 index 顺序回调（加载失败的图层不返回）
 */
class ImgStickerLoader(
    private val context: Context,
    private val bean: ImgStickerBean,
    private val requestId: String
) {

    interface LoadCallback {
        fun onLoaded(layouts: List<ImgStickerLayout>, requestId: String)
    }

    fun load(callback: LoadCallback) {
        // Sorting first makes the callback's list come out in index order.
        val layouts = bean.layoutInfos.sortedBy { it.index }
        var remaining = layouts.size
        if (remaining == 0) {
            // With no layers, the callback runs at once with an empty list.
            callback.onLoaded(emptyList(), requestId)
            return
        }
        // Runs once for each layer, and the last run fires the callback after dropping layers
        // whose bitmap is null; for example, 3 layers with one failure report 2.
        val onLayerDone = {
            remaining--
            if (remaining == 0) callback.onLoaded(layouts.filter { it.bitmap != null }, requestId)
        }
        layouts.forEach { layout ->
            Glide.with(context).asBitmap().load(layout.url).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    layout.bitmap = resource
                    onLayerDone()
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // Clears the bitmap so the failed layer is filtered out.
                    layout.bitmap = null
                    onLayerDone()
                }

                override fun onLoadCleared(placeholder: Drawable?) = Unit
            })
        }
    }
}
