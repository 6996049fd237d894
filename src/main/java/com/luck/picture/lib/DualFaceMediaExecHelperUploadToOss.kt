/*
 * Returns a coroutine block that uploads a picked media item's cached file and passes the upload
 * result to the given continuation. The remote key is built from a prefix chosen by the path mode,
 * then a formatted directory, the device id and the media's file name.
 */
package com.luck.picture.lib

import android.content.Context
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.DeviceInformation
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import unnamed.AppHolder
import unnamed.OssManager
import unnamed.PathFormatter
import unnamed.StringDecoder

/** Coroutine block that uploads the cached file of [media] and resumes [cont] with the upload's result. */
fun uploadToOssBlock(media: LocalMedia, context: Context, cont: Continuation<String>): suspend CoroutineScope.() -> Unit = {
    val path = "${PathFormatter.format(StringDecoder.decode(""))}/"
    val ossFilePath = "${if (AppHolder.getPathMode() == 1) StringDecoder.decode("") else StringDecoder.decode("")}${path}${DeviceInformation.getDeviceId()}/${media.fileName}"
    val result = OssManager.upload(context, OssParameters().apply {
        this.ossFilePath = ossFilePath
        contentType = OssManager.ContentTypes.mediaType()
        // The local source is the cached copy, while the remote key above uses fileName, so the
        // two names can differ.
        this.path = media.cacheFileName
    })
    cont.resume(result)
}
