/*
 * Loads pages of works with a POST and deletes batches, reporting to MineView. A failure becomes
 * state 100 when loading and 200 when deleting.
 */
package unnamed

import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import org.json.JSONObject

/**
 * 我的发型：分页加载与批量删除
 */
class MinePresenter(private val view: MineView) {

    fun loadWorks(url: String, page: Int, pageSize: Int) {
        // Paging parameters and parsing are shared with MineWorkPresenter through MineWorkLoader.
        JsonFetcher.post(url, MineWorkLoader.pageParams(page, pageSize), object : ApiModels.ResultCallback {
            override fun onSuccess(json: JSONObject?) {
                view.showWorks(MineWorkLoader.parseWorks(json))
            }

            override fun onFailure2(json: JSONObject?) {
                // A load failure is reported through showState, not as an empty list.
                view.showState(100)
            }
        })
    }

    fun deleteWorks(list: List<MineWorkBean>) {
        MineWorkRequests.requestBatchDelete(list, object : ApiModels.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                view.onDeleteSuccess()
            }

            override fun onFailure2(json: JSONObject?) {
                view.showState(200)
            }
        })
    }
}
