/*
 * Supplies six built-in sticker drawables. loadStickerList wraps each in a StickerBean and
 * synchronously hands the callback a new mutable list.
 */
package unnamed

import com.norvetra.shoot.R

/**
 * 贴纸列表：加载内置贴纸
 */
class StickerListPresenter(private val callback: StickerListCallback) {

    private val stickers = listOf(
        R.mipmap.shanpai_sticker_1,
        R.mipmap.shanpai_sticker_2,
        R.mipmap.shanpai_sticker_3,
        R.mipmap.shanpai_sticker_4,
        R.mipmap.shanpai_sticker_5,
        R.mipmap.shanpai_sticker_6
    )

    fun loadStickerList() {
        callback.onStickerListLoaded(stickers.map { StickerBean(it) }.toMutableList())
    }
}
