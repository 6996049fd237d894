/*
 * Callbacks for one category's material list: loaded stickers and page changes.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean

/**
 * 图+ 某个分类的素材列表
 */
interface ImgStickerItemView {
    fun onDataLoaded(stickers: ArrayList<ImgStickerBean>)

    fun onPageChanged(position: Int)
}
