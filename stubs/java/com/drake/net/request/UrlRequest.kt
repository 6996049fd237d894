// Stand-in for drake Net (com.drake.net), see NetConfig.kt.
package com.drake.net.request

/** A request without a body (GET, HEAD, ...): parameters go into the query. */
open class UrlRequest : BaseRequest() {
    override fun param(name: String, value: String?) {
        addQuery(name, value)
    }

    override fun buildRequest() = okHttpRequest.method(method.name, null).let { super.buildRequest() }
}
