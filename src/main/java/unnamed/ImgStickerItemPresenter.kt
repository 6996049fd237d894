/*
 * Requests sticker categories and per-category sticker pages through MineWorkRequests, and parses
 * the JSON lists with GsonUtils. Category results go to the attached category view and sticker
 * results to the item view. Each view is held in its own field, so results that arrive after
 * detachView or release are dropped.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import org.json.JSONObject

/**
 * 图+ 列表：加载分类和每个分类下的素材（同贴图详情页的请求）
 */
class ImgStickerItemPresenter {

    private var categoryView: ImgStickerCategoryView? = null

    private var itemView: ImgStickerItemView? = null

    fun attachView(view: ImgStickerCategoryView) {
        categoryView = view
    }

    fun detachView() {
        categoryView = null
    }

    fun setView(view: ImgStickerItemView) {
        itemView = view
    }

    fun release() {
        itemView = null
    }

    fun requestCategories() {
        val request = JSONObject()
        // The request keys and values come from StringDecoder.
        request.put(StringDecoder.decode(""), StringDecoder.decode(""))
        MineWorkRequests.requestCreate(request, object : ApiModels.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val categories: List<CategoryBean> = json?.optString(StringDecoder.decode(""))?.let {
                    GsonUtils.fromJson<ArrayList<CategoryBean>>(it, GsonUtils.getListType(CategoryBean::class.java))
                } ?: emptyList()
                categoryView?.showCategories(categories)
            }

            override fun onFailure(json: JSONObject?) {
                // On failure, the error code from the response is passed, or -1 when there is no
                // response.
                categoryView?.onLoadError(json?.optInt(StringDecoder.decode("")) ?: -1)
            }
        })
    }

    fun loadStickers(category: CategoryBean, pageNo: Int, pageSize: Int) {
        val request = JSONObject()
        // A missing model code or category code is sent as an empty string.
        request.put(StringDecoder.decode(""), category.modelCode ?: "")
        request.put(StringDecoder.decode(""), category.categoryCode ?: "")
        // pageNo and pageSize are passed through as given, so the caller owns the paging.
        request.put(StringDecoder.decode(""), pageNo)
        request.put(StringDecoder.decode(""), pageSize)
        MineWorkRequests.requestDelete(request, object : ApiModels.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val stickers: ArrayList<ImgStickerBean> = json?.optString(StringDecoder.decode(""))?.let {
                    GsonUtils.fromJson(it, GsonUtils.getListType(ImgStickerBean::class.java))
                } ?: arrayListOf()
                // Only the stickers are passed on; the category is not included.
                itemView?.onDataLoaded(stickers)
            }
        })
    }
}
