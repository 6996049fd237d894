/*
 * Startup request helpers: each POSTs to a path read through StringDecoder and hands the raw
 * result to the caller's callback.
 */
package unnamed

import org.json.JSONObject

/**
 * 启动配置相关接口：广告开关、应用配置、主 tab、推送标签。
 */
class NetworkClient {

    /**
     * The first four requests send an empty JSON body.
     */
    fun requestAdSwitch(callback: ApiModels.ResultCallback) {
        JsonFetcher.post(StringDecoder.decode(""), JSONObject(), callback)
    }

    fun requestAppConfig(callback: ApiModels.ResultCallback) {
        JsonFetcher.post(StringDecoder.decode(""), JSONObject(), callback)
    }

    fun requestMainTab(callback: ApiModels.ResultCallback) {
        JsonFetcher.post(StringDecoder.decode(""), JSONObject(), callback)
    }

    fun requestTags(callback: ApiModels.ResultCallback) {
        JsonFetcher.post(StringDecoder.decode(""), JSONObject(), callback)
    }

    /**
     * The only request here whose body the caller builds.
     */
    fun sendRequest28(body: JSONObject, callback: ApiModels.ResultCallback) {
        JsonFetcher.post(StringDecoder.decode(""), body, callback)
    }
}
