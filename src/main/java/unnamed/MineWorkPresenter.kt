/*
 * MineWorkPresenter posts page parameters to the given URL, parses the reply into wrapped works,
 * and hands them to MineWorkView. A failure is reported through onDeleteResult, with 100 for
 * loading and 200 for deleting. MineWorkLoader builds the request body and turns the response JSON
 * into MineWorkBeanWrapper items for both presenters.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import org.json.JSONObject

/**
 * 我的作品：分页加载与批量删除
 */
class MineWorkPresenter(private val view: MineWorkView) {

    fun loadWorks(url: String, page: Int, pageSize: Int) {
        JsonFetcher.post(url, MineWorkLoader.pageParams(page, pageSize), object : ApiModels.ResultCallback {
            override fun onSuccess(json: JSONObject?) {
                view.onWorksLoaded(MineWorkLoader.parseWorks(json))
            }

            override fun onFailure2(json: JSONObject?) {
                // Loading failures reuse onDeleteResult; the code 100 tells them apart from delete
                // failures.
                view.onDeleteResult(100)
            }
        })
    }

    fun deleteWorks(list: List<MineWorkBean>) {
        MineWorkRequests.requestBatchDelete(list, object : ApiModels.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                // On success the view resets; it gets no list of the removed items.
                view.resetAfterDelete()
            }

            override fun onFailure2(json: JSONObject?) {
                view.onDeleteResult(200)
            }
        })
    }
}

/**
 * 作品列表请求参数与解析
 */
object MineWorkLoader {

    /**
     * The body holds the page number and the page size under keys read through StringDecoder.
     */
    fun pageParams(page: Int, pageSize: Int): JSONObject {
        val params = JSONObject()
        params.put(StringDecoder.decode(""), page)
        params.put(StringDecoder.decode(""), pageSize)
        return params
    }

    fun parseWorks(json: JSONObject?): ArrayList<MineWorkBeanWrapper> {
        // Reads one string field of the response and parses it as a JSON array of MineWorkBean; a
        // null response skips parsing.
        val list: List<MineWorkBean>? = json?.let {
            GsonUtils.fromJson<List<MineWorkBean>>(
                it.optString(StringDecoder.decode("")),
                GsonUtils.getListType(MineWorkBean::class.java)
            )
        }
        // A null list gives an empty result; otherwise each bean is wrapped one to one in order.
        return ArrayList(list.orEmpty().map { MineWorkBeanWrapper(it) })
    }
}
