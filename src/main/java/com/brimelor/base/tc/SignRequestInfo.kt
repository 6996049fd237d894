/*
 * Holds the parts of a request to be signed: query parameters and signed headers as ordered
 * name-value pairs, plus the raw body text.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class SignRequestInfo(
    var queryList: ArrayList<Pair<String, String>> = arrayListOf(),
    var signedHeadersList: ArrayList<Pair<String, String>> = arrayListOf(),
    var requestBodyStr: String = ""
) {
    override fun toString(): String {
        return "${StringDecoder.decode("")}$queryList${StringDecoder.decode("")}$signedHeadersList${StringDecoder.decode("")}$requestBodyStr)"
    }
}
