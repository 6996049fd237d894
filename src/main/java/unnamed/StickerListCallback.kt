/*
 * Receives the loaded sticker list from StickerListPresenter.
 */
package unnamed

/**
 * 贴纸列表页面
 */
interface StickerListCallback {
    fun onStickerListLoaded(list: MutableList<StickerBean>)
}
