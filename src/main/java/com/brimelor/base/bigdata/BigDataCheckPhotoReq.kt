/*
 * Builds a request as five key-value string pairs handed to BigDataApiReq. The fourth value is a
 * JSON payload built from the given url suffix by the companion helper. All other keys and values
 * come from StringDecoder.
 */
package com.brimelor.base.bigdata

import androidx.annotation.Keep
import org.json.JSONArray
import org.json.JSONObject
import unnamed.BigDataApiReq
import unnamed.StringDecoder

@Keep
data class BigDataCheckPhotoReq(val urlSuffix: String) : BigDataApiReq(
    StringDecoder.decode("") to StringDecoder.decode(""),
    StringDecoder.decode("") to StringDecoder.decode(""),
    StringDecoder.decode("") to StringDecoder.decode(""),
    StringDecoder.decode("") to toJsonPayload(urlSuffix),
    StringDecoder.decode("") to StringDecoder.decode("")
) {
    companion object {
        /**
         * Wraps the single string in a one-element JSON array under one decoded key, so "a.jpg"
         * becomes an object whose only field holds ["a.jpg"].
         */
        fun toJsonPayload(s: String): String {
            return JSONObject().apply {
                put(
                    StringDecoder.decode(""),
                    JSONArray().apply {
                        put(s)
                    }
                )
            }.toString()
        }
    }
}
