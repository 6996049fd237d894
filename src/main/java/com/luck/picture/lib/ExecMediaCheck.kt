/*
 * Runs the dual-face image check for one selected media item in a coroutine of the caller's scope.
 * It needs a live fragment context, makes sure a cached file exists, uploads that file to get a
 * remote URL, and then runs detection on that URL. On success it builds a DetectResponse from the
 * image width, the detections and the URL, and stores it on the media item before handing it to
 * the callback. Each outcome shown hides the loading indicator, records one tracking event and
 * calls the callback once.
 */
package com.luck.picture.lib

import androidx.fragment.app.Fragment
import com.luck.picture.lib.DualFaceMediaExecHelper.CheckResult
import com.luck.picture.lib.DualFaceMediaExecHelper.DetectCallback
import com.luck.picture.lib.DualFaceMediaExecHelper.DualFaceParams
import com.luck.picture.lib.DualFaceMediaExecHelper.ensureCachedFile
import com.luck.picture.lib.DualFaceMediaExecHelper.execBigDataDetect
import com.luck.picture.lib.DualFaceMediaExecHelper.uploadToOss
import com.brimelor.base.tc.DetectResponse
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.AdLoader2
import unnamed.EventTracker3
import unnamed.SceneMapper
import unnamed.StringDecoder

/**
 * 安全审核
 */
fun CoroutineScope.execMediaCheck(
    fragment: Fragment,
    param: DualFaceParams,
    callback: DetectCallback
) {
    // All steps run in this one coroutine, so the upload and detection calls below suspend in
    // order, and each failure branch ends the work by returning from this launch.
    launch {
        // loading
        AdLoader2.show(StringDecoder.decode(""))
        // A fragment that is no longer attached has no context, so the check stops here before any
        // file work, because the caching and upload steps both take that context.
        val context = fragment.context ?: run {
            AdLoader2.hide()
            //埋点
            EventTracker3.track(
                eventName = StringDecoder.decode(""),
                mediaCode = StringDecoder.decode(""),
                photoMode = param.getPhotoMode,
                sceneCategory = SceneMapper.category(FunctionScene.DUAL_FACE_IMG),
                subAction = StringDecoder.decode(""),
                subMediaCode = SceneMapper.action(FunctionScene.DUAL_FACE_IMG)
            )
            callback.onFail(StringDecoder.decode(""))
            return@launch
        }
        val mediaItem = param.localMedia
        // A false result ends the flow before the upload, because there is no local file to send
        // or to measure later.
        if (!ensureCachedFile(context, mediaItem)) {
            AdLoader2.hide()
            //埋点
            EventTracker3.track(
                eventName = StringDecoder.decode(""),
                mediaCode = StringDecoder.decode(""),
                photoMode = param.getPhotoMode,
                sceneCategory = SceneMapper.category(FunctionScene.DUAL_FACE_IMG),
                subAction = StringDecoder.decode(""),
                subMediaCode = SceneMapper.action(FunctionScene.DUAL_FACE_IMG)
            )
            callback.onFail(StringDecoder.decode(""))
            return@launch
        }
        // The current coroutine scope is passed along with the item, and an empty string back is
        // the only upload failure this code checks.
        val ossFileUrl = uploadToOss(context, mediaItem, this)

        if (ossFileUrl.isEmpty()) {
            //oss失败
            AdLoader2.hide()
            //埋点
            EventTracker3.track(
                eventName = StringDecoder.decode(""),
                mediaCode = StringDecoder.decode(""),
                photoMode = param.getPhotoMode,
                sceneCategory = SceneMapper.category(FunctionScene.DUAL_FACE_IMG),
                subAction = StringDecoder.decode(""),
                subMediaCode = SceneMapper.action(FunctionScene.DUAL_FACE_IMG)
            )
            callback.onFail(StringDecoder.decode(""))
            return@launch
        }

        // Only Success and ErrorResult are told apart here, and any other CheckResult falls to the
        // else branch with a generic failure message.
        when (val checkResult = execBigDataDetect(this, ossFileUrl)) {
            is CheckResult.Success -> {

                // 解析宽高
                launch {
                    // This runs in a child coroutine of the outer launch. getImageWidth returns -1
                    // on any read failure, so a missing cache file with mediaItem.width of 1080
                    // gives a response width of 1080.
                    val width = getImageWidth(mediaItem.cacheFileName)
                    mediaItem.detectResponse = DetectResponse.create(
                        if (width != -1) width else mediaItem.width,
                        checkResult.detections,
                        ossFileUrl
                    )

                    AdLoader2.hide()
                    //埋点
                    EventTracker3.track(
                        eventName = StringDecoder.decode(""),
                        mediaCode = StringDecoder.decode(""),
                        photoMode = param.getPhotoMode,
                        sceneCategory = SceneMapper.category(FunctionScene.DUAL_FACE_IMG),
                        subAction = StringDecoder.decode(""),
                        subMediaCode = SceneMapper.action(FunctionScene.DUAL_FACE_IMG)
                    )

                    // The callback gets the same object that was just stored on mediaItem, so
                    // later readers of the item see this result too.
                    callback.onSuccess(mediaItem.detectResponse)
                }
            }

            is CheckResult.ErrorResult -> {
                AdLoader2.hide()
                //埋点
                EventTracker3.track(
                    eventName = StringDecoder.decode(""),
                    mediaCode = StringDecoder.decode(""),
                    photoMode = param.getPhotoMode,
                    sceneCategory = SceneMapper.category(FunctionScene.DUAL_FACE_IMG),
                    subAction = StringDecoder.decode(""),
                    subMediaCode = SceneMapper.action(FunctionScene.DUAL_FACE_IMG)
                )
                // The detection's own message is appended to the fixed prefix, so the caller sees
                // why the check failed.
                callback.onFail(StringDecoder.decode("") + checkResult.message)
            }

            else -> {
                AdLoader2.hide()
                //埋点
                EventTracker3.track(
                    eventName = StringDecoder.decode(""),
                    mediaCode = StringDecoder.decode(""),
                    photoMode = param.getPhotoMode,
                    sceneCategory = SceneMapper.category(FunctionScene.DUAL_FACE_IMG),
                    subAction = StringDecoder.decode(""),
                    subMediaCode = SceneMapper.action(FunctionScene.DUAL_FACE_IMG)
                )
                callback.onFail(StringDecoder.decode(""))
            }
        }
    }
}
