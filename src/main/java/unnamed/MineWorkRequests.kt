/*
 * Issues JSON requests that list, search, collect, create, edit and delete MineWorkBean items.
 * Every public method builds an ApiModels.Request keyed by buildUrl applied to one of the private
 * URL fields, attaches a JSON body and the caller's callback, then passes it to execute with true.
 * getPath overrides the base hook by returning the path field.
 */
package unnamed

import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import org.json.JSONArray
import org.json.JSONObject

object MineWorkRequests : BaseApiModule() {

    /**
     * Each URL field is decoded once, when the object is first initialized, and the same value is
     * reused by every later call.
     */
    private val createUrl = StringDecoder.decode("")

    private val deleteUrl = StringDecoder.decode("")

    private val searchUrl = StringDecoder.decode("")

    private val collectUrl = StringDecoder.decode("")

    private val editUrl = StringDecoder.decode("")

    private val batchDeleteUrl = StringDecoder.decode("")

    private val listUrl = StringDecoder.decode("")

    private val path = StringDecoder.decode("")

    /** 获取我的作品 */
    fun requestList(callback: ApiModels.JsonCallback) {
        val request = ApiModels.Request()
        // The list call sends a fresh empty JSONObject as its body, so no parameters travel with
        // it.
        request.withKey(buildUrl(listUrl)).withBody(JSONObject())
        request.withCallback(callback)
        execute(request, true)
    }

    /** 多选删除, 只提交有 id 的作品 */
    fun requestBatchDelete(list: List<MineWorkBean>, callback: ApiModels.JsonCallback) {
        val jsonArray = JSONArray()
        // Items whose id is null are skipped; if no item has an id, an empty array is still sent.
        list.forEach {
            it.id?.let { id -> jsonArray.put(id) }
        }
        val params = JSONObject()
        // Only the collected ids go into the body, under a single key; no other bean fields are
        // sent.
        params.put(StringDecoder.decode(""), jsonArray)
        val request = ApiModels.Request()
        request.withKey(buildUrl(batchDeleteUrl)).withBody(params)
        request.withCallback(callback)
        execute(request, true)
    }

    /** 搜索 */
    fun requestSearch(body: JSONObject, callback: ApiModels.JsonCallback) {
        val request = ApiModels.Request()
        // Search, collect, create, edit and single delete add no fields of their own to the body
        // the caller supplies.
        request.withKey(buildUrl(searchUrl)).withBody(body)
        request.withCallback(callback)
        execute(request, true)
    }

    /** 收藏 */
    fun requestCollect(body: JSONObject, callback: ApiModels.JsonCallback) {
        val request = ApiModels.Request()
        request.withKey(buildUrl(collectUrl)).withBody(body)
        request.withCallback(callback)
        execute(request, true)
    }

    /** 创建 */
    fun requestCreate(body: JSONObject, callback: ApiModels.JsonCallback) {
        val request = ApiModels.Request()
        request.withKey(buildUrl(createUrl)).withBody(body)
        request.withCallback(callback)
        execute(request, true)
    }

    /** 编辑 */
    fun requestEdit(body: JSONObject, callback: ApiModels.JsonCallback) {
        val request = ApiModels.Request()
        request.withKey(buildUrl(editUrl)).withBody(body)
        request.withCallback(callback)
        execute(request, true)
    }

    /** 单个删除 */
    fun requestDelete(body: JSONObject, callback: ApiModels.JsonCallback) {
        val request = ApiModels.Request()
        request.withKey(buildUrl(deleteUrl)).withBody(body)
        request.withCallback(callback)
        execute(request, true)
    }

    /**
     * Returns the path decoded at initialization, not a value built per call.
     */
    override fun getPath(): String {
        return path
    }
}
