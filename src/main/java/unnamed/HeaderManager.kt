/*
 * Registry of header providers whose JSON fields are merged for each request.
 */
package unnamed

import org.json.JSONObject

/**
 * 网络请求公共 header：各 Provider 提供的字段合并后随请求发送（见 RequestSettings / JsonRequestFactory）。
 */
object HeaderManager {

    interface Provider {
        fun getHeaders(): JSONObject?
    }

    private val providers = ArrayList<Provider>()

    fun addProvider(provider: Provider) {
        providers.add(provider)
    }

    /** 合并所有 Provider 的 header；都没有时返回 null */
    fun getHeaders(): JSONObject? {
        // Stays null until a provider returns headers, so with no providers, or with every
        // provider returning null, the result is null.
        var merged: JSONObject? = null
        for (provider in providers) {
            val headers = provider.getHeaders() ?: continue
            if (merged == null) merged = JSONObject()
            // A later provider overwrites an earlier one on the same key; a new object is filled,
            // so the providers' objects are left unchanged.
            headers.keys().forEach { merged.put(it, headers.opt(it)) }
        }
        return merged
    }
}
