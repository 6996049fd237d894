/*
 * Wraps each backend call as one JsonFetcher.post. The URL comes from StringDecoder.decode, and
 * the caller's ResultCallback is passed through unchanged. The class keeps no state, so any
 * instance behaves the same as another.
 */
package unnamed

import org.json.JSONObject

/**
 * 业务接口：设备登录、素材、订单等。
 */
class ApiClient {

    /**
     * Like requestMaterials and fetch, this takes no parameters and sends a new empty JSONObject
     * as the body, so no body object is shared between calls.
     */
    fun deviceLogin(callback: ApiModels.ResultCallback) {
        JsonFetcher.post(StringDecoder.decode(""), JSONObject(), callback)
    }

    fun requestMaterials(callback: ApiModels.ResultCallback) {
        JsonFetcher.post(StringDecoder.decode(""), JSONObject(), callback)
    }

    /**
     * The caller's JSONObject is sent as the body exactly as given; this method and the other
     * parameterized ones add no fields of their own.
     */
    fun requestMaterial(params: JSONObject, callback: ApiModels.ResultCallback) {
        JsonFetcher.post(StringDecoder.decode(""), params, callback)
    }

    fun getJson(params: JSONObject, callback: ApiModels.ResultCallback) {
        JsonFetcher.post(StringDecoder.decode(""), params, callback)
    }

    fun postJson(params: JSONObject, callback: ApiModels.ResultCallback) {
        JsonFetcher.post(StringDecoder.decode(""), params, callback)
    }

    fun postCheckOrder(params: JSONObject, callback: ApiModels.ResultCallback) {
        JsonFetcher.post(StringDecoder.decode(""), params, callback)
    }

    fun submitJob(params: JSONObject, callback: ApiModels.ResultCallback) {
        JsonFetcher.post(StringDecoder.decode(""), params, callback)
    }

    fun queryJobStatus(params: JSONObject, callback: ApiModels.ResultCallback) {
        JsonFetcher.post(StringDecoder.decode(""), params, callback)
    }

    fun cancelJob(params: JSONObject, callback: ApiModels.ResultCallback) {
        JsonFetcher.post(StringDecoder.decode(""), params, callback)
    }

    fun requestHairChange(params: JSONObject, callback: ApiModels.ResultCallback) {
        JsonFetcher.post(StringDecoder.decode(""), params, callback)
    }

    fun sendRequest(params: JSONObject, callback: ApiModels.ResultCallback) {
        JsonFetcher.post(StringDecoder.decode(""), params, callback)
    }

    fun postCaptureImage(params: JSONObject, callback: ApiModels.ResultCallback) {
        JsonFetcher.post(StringDecoder.decode(""), params, callback)
    }

    fun fetch(callback: ApiModels.ResultCallback) {
        JsonFetcher.post(StringDecoder.decode(""), JSONObject(), callback)
    }
}
