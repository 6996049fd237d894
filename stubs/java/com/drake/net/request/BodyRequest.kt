// Stand-in for drake Net (com.drake.net), see NetConfig.kt.
package com.drake.net.request

import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** A request with a body (POST, PUT, ...): a JSON body, or the parameters as a form. */
open class BodyRequest : BaseRequest() {
    override var method: Method = Method.POST
    var body: RequestBody? = null
    private val form = FormBody.Builder()
    private var formEmpty = true

    override fun param(name: String, value: String?) {
        if (value == null) return
        form.add(name, value)
        formEmpty = false
    }

    fun json(body: JSONObject?) {
        this.body = (body ?: JSONObject()).toString().toRequestBody(JSON)
    }

    fun json(vararg body: Pair<String, Any?>) {
        json(JSONObject(body.toMap()))
    }

    override fun buildRequest() =
        okHttpRequest.method(method.name, body ?: if (formEmpty) ByteArray(0).toRequestBody(null) else form.build())
            .let { super.buildRequest() }

    private companion object {
        val JSON = "application/json;charset=utf-8".toMediaType()
    }
}
