/*
 * Fetches a photo check result for reqId: Net's Post sends reqId as a form parameter, the reply
 * string goes through DualFaceMediaExecHelper.encodeIfNeeded and is parsed by Gson into
 * NiceBasicResp, and the data object is turned into a CheckResult. Failures of the request itself
 * come from await, which is outside the try, so they reach the caller.
 */
package com.luck.picture.lib

import com.drake.net.Post
import com.google.gson.Gson
import com.luck.picture.lib.DualFaceMediaExecHelper.CheckResult
import com.brimelor.wallpaper.networkv2.NiceBasicResp
import kotlinx.coroutines.CoroutineScope
import unnamed.Logger
import unnamed.StringDecoder

suspend fun checkPhotoResultFetch(scope: CoroutineScope, reqId: String, suffixUrl: String): DualFaceMediaExecHelper.CheckResult {
    Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + reqId)
    val ret = scope.Post<String>(StringDecoder.decode("")) {
        param(StringDecoder.decode("kJ7y"), reqId)
    }.await()
    Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + ret)
    try {
        val resp = Gson().fromJson(DualFaceMediaExecHelper.encodeIfNeeded(ret), NiceBasicResp::class.java)
        if (!resp.success || resp.data == null) {
            return CheckResult.ErrorResult(StringDecoder.decode(""))
        }
        // A non-numeric code makes asInt throw, and the catch below turns that into an
        // ErrorResult.
        val errCode = resp.data?.asJsonObject?.get(StringDecoder.decode(""))?.asInt
        if (errCode != null && errCode == 9999) {
            return CheckResult.StatusResult(errCode)
        } else if (errCode != null && errCode == -1) {
            return CheckResult.ErrorResult(StringDecoder.decode(""))
        }
        // With no code, the result lies in a nested object keyed by suffixUrl, and that JSON goes
        // to checkPhoto.
        if (errCode == null) {
            val jsonInfo = resp.data?.asJsonObject
                ?.get(StringDecoder.decode(""))?.asJsonObject
                ?.get(suffixUrl)?.asJsonObject ?: return CheckResult.ErrorResult(StringDecoder.decode(""))
            return DualFaceMediaExecHelper.checkPhoto(jsonInfo.toString())
        }
        // Reached for any other code, such as 0.
        return CheckResult.ErrorResult(StringDecoder.decode(""))
    } catch (ex: Exception) {
        Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + ex.message)
        return CheckResult.ErrorResult(StringDecoder.decode("") + ex.message)
    }
}
