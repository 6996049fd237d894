/*
 * Holds a temporary credential made of a secret id, a secret key and a token.
 */
package com.brimelor.base.tc

import android.text.TextUtils
import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class TCKeyBean(
    var tmpSecretId: String,
    var tmpSecretKey: String,
    var token: String,
) {
    /**
     * True only when all three fields are non-empty; a single empty field makes it false.
     */
    val isOk: Boolean
        get() = !TextUtils.isEmpty(tmpSecretId) && !TextUtils.isEmpty(tmpSecretKey) && !TextUtils.isEmpty(token)

    override fun toString(): String {
        return "${StringDecoder.decode("")}$tmpSecretId${StringDecoder.decode("")}$tmpSecretKey${StringDecoder.decode("")}$token)"
    }
}
