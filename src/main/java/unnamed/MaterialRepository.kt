/*
 * Fetches materials, banners and categories from the network and passes the results to the
 * attached view. Each load method builds a JSONObject of parameters, starts a request with a
 * JsonCallback, and on success parses one string field of the response with Gson into a list or
 * bean. The view is held as a BaseView, and each callback casts it to MaterialListView or
 * CategoryListView. A result whose view does not match, or arrives after view is set to null, is
 * dropped. Single materials are also kept in a per-repository cache keyed by id.
 */
package unnamed

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import org.json.JSONObject

/**
 * view is mutable and nullable, so callbacks read it only when the response arrives and may find
 * it cleared.
 */
class MaterialRepository(var view: BaseView?) {

    /**
     * Grows without limit and has no eviction, so each material stays for the repository's
     * lifetime once fetched.
     */
    private val materialCache = HashMap<String, MaterialBean>(8)

    /**
     * The callback runs only when a bean is available; an empty id, a failed request or an
     * unparsable response never invokes it.
     */
    fun loadMaterial(materialId: String, callback: (MaterialBean) -> Unit) {
        if (TextUtils.isEmpty(materialId)) return
        // Serve an already loaded material without a new request
        if (materialCache.containsKey(materialId)) {
            // The null check covers a key mapped to null; in that case the code falls through to a
            // new request.
            val cached = materialCache[materialId]
            if (cached != null) {
                callback.invoke(cached)
                return
            }
        }
        // The loading indicator is hidden in both onSuccess and onFailure, so each request shows
        // and hides it exactly once.
        AdLoader.showLoading()
        val params = JSONObject()
        params.put(StringDecoder.decode(""), materialId)
        ApiClient().requestMaterial(params, object : ApiModels.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                AdLoader.hideLoading()
                if (json != null) {
                    val bean = GsonUtils.fromJson(
                        json.optString(StringDecoder.decode("")),
                        MaterialBean::class.java
                    )
                    if (bean != null) {
                        callback.invoke(bean)
                        // The bean is cached after the callback runs, so a second call with the
                        // same id made inside the callback still sends a request.
                        materialCache[materialId] = bean
                    }
                }
            }

            override fun onFailure(json: JSONObject?) {
                AdLoader.hideLoading()
            }
        })
    }

    /**
     * flag is sent as 1 or 0, and a null modelCode or categoryCode is sent as an empty string.
     */
    fun loadCategoryMaterials(category: CategoryBean, page: Int, pageSize: Int = 10, flag: Boolean = false) {
        val params = JSONObject()
        params.put(StringDecoder.decode(""), category.modelCode ?: "")
        params.put(StringDecoder.decode(""), category.categoryCode ?: "")
        params.put(StringDecoder.decode(""), page)
        params.put(StringDecoder.decode(""), pageSize)
        params.put(StringDecoder.decode(""), if (flag) 1 else 0)
        MineWorkRequests.requestDelete(params, object : ApiModels.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                // A null response body yields an empty list, so the view still gets onListData.
                var list: ArrayList<MaterialBean> = if (json != null) {
                    GsonUtils.fromJson(
                        json.optString(StringDecoder.decode("")),
                        GsonUtils.getListType(MaterialBean::class.java)
                    )
                } else ArrayList()
                val listView = view as? MaterialListView
                if (listView == null) return
                // The beans are copied into a new ArrayList<ExecFeature> because onListData takes
                // that element type, and an ArrayList<MaterialBean> is not a subtype of it.
                val result = ArrayList<ExecFeature>()
                result.addAll(list)
                listView.onListData(result)
            }

            // The failed page number is passed on, so the view can tell which page did not load.
            override fun onFailure(json: JSONObject?) {
                (view as? MaterialListView)?.onLoadFailed(page)
            }
        })
    }

    fun loadBanners(key: String) {
        val params = JSONObject()
        params.put(StringDecoder.decode(""), key)
        MineWorkRequests.requestCollect(params, object : ApiModels.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                // Unlike the list loaders, a null body reaches the view as a null list.
                var list: ArrayList<HomeBannerBean>? = if (json != null) {
                    GsonUtils.fromJson(
                        json.optString(StringDecoder.decode("")),
                        GsonUtils.getListType(HomeBannerBean::class.java)
                    )
                } else null
                val listView = view as? MaterialListView
                listView?.onBannerData(list)
            }

            // Failures are ignored, so the view receives no banner callback at all.
            override fun onFailure(json: JSONObject?) {}
        })
    }

    fun loadCategories(key: String) {
        val params = JSONObject()
        params.put(StringDecoder.decode(""), key)
        MineWorkRequests.requestCreate(params, object : ApiModels.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                var list: ArrayList<CategoryBean> = if (json != null) {
                    GsonUtils.fromJson<ArrayList<CategoryBean>>(
                        json.optString(StringDecoder.decode("")),
                        GsonUtils.getListType(CategoryBean::class.java)
                    )
                } else ArrayList()
                val listView = view as? CategoryListView
                listView?.onCategoriesLoaded(list)
            }

            // Any attached BaseView gets showEmpty, not only a CategoryListView.
            override fun onFailure(json: JSONObject?) {
                val activeView = view
                if (activeView != null) activeView.showEmpty()
            }
        })
    }

    /**
     * Same flow as loadCategoryMaterials, but the query key replaces the category codes and it
     * uses the search request.
     */
    fun loadMaterialPage(key: String, page: Int, pageSize: Int = 10) {
        val params = JSONObject()
        params.put(StringDecoder.decode(""), page)
        params.put(StringDecoder.decode(""), pageSize)
        params.put(StringDecoder.decode(""), key)
        MineWorkRequests.requestSearch(params, object : ApiModels.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                var list: ArrayList<MaterialBean> = if (json != null) {
                    GsonUtils.fromJson(
                        json.optString(StringDecoder.decode("")),
                        GsonUtils.getListType(MaterialBean::class.java)
                    )
                } else ArrayList()
                val listView = view as? MaterialListView
                if (listView == null) return
                val result = ArrayList<ExecFeature>()
                result.addAll(list)
                listView.onListData(result)
            }

            override fun onFailure(json: JSONObject?) {
                (view as? MaterialListView)?.onLoadFailed(page)
            }
        })
    }
}
