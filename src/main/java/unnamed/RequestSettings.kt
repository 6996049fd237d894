/*
 * A snapshot of the common headers, taken anew each time current is called.
 */
package unnamed

import org.json.JSONObject

/**
 * 当前请求设置：公共 header 取自 HeaderManager。
 */
class RequestSettings private constructor(val headers: JSONObject?) {
    companion object {
        fun current(): RequestSettings = RequestSettings(HeaderManager.getHeaders())
    }
}
