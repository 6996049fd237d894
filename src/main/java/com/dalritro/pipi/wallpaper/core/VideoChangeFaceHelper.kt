/*
 * Runs a face-fusion video job from start to finish. It uploads the chosen face media to object
 * storage, submits a job that carries the returned key, and then polls the job status every two
 * seconds until the job succeeds, fails or runs out of attempts. pendingBean and retryCount are
 * shared singleton state: submitFaceJob sets them, submit checks them on every poll, and cancel
 * uses pendingBean to ask the server to stop. start wraps the caller's callback so that results
 * are dropped after cancel. Each poll runs on the main thread, and the waits between polls run on
 * a background thread.
 */
package com.dalritro.pipi.wallpaper.core

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.runOnCachedThread
import com.brimelor.wallpaper.base.expand.runOnMainThread
import com.dalritro.pipi.wallpaper.base.TaskError
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ApiClient
import unnamed.ApiModels
import unnamed.OssManager
import unnamed.StringDecoder
import unnamed.SubmitTaskCallback
import unnamed.TaskFailure
import unnamed.UploadCallback

object VideoChangeFaceHelper {

    /**
     * Polls left for the current job, reset to 15 on each successful submission. The first poll
     * runs at 15, each delay then lowers the count by one, and reaching 0 gives TASK_TIME_OUT, so
     * a job gets 15 queries over about 30 seconds.
     */
    var retryCount = 15
    /**
     * cancel sets this and start clears it. submit checks it to end the polling loop.
     */
    private var cancelled = false
    /**
     * The job being polled. submit quits when it is handed any other bean, so an older loop stops
     * once a newer job or a cancel replaces this value.
     */
    var pendingBean: SubmitTaskBean? = null

    private fun submit(
        context: Context,
        functionScene: FunctionScene,
        bean: SubmitTaskBean,
        callback: SubmitTaskCallback
    ) {
        // Compared by identity, not equality, so only the loop for the exact submitted object
        // keeps running.
        if (cancelled || bean !== pendingBean) return

        if (retryCount == 0) {
            Tag.log(StringDecoder.decode(""))
            callback.onFailure(TaskFailure(TaskError.TASK_TIME_OUT))
            return
        }

        val params = JSONObject()
        params.put(StringDecoder.decode(""), bean.jobId)
        params.put(StringDecoder.decode(""), bean.processId)
        // Status code 2 with video info means done and 3 means failed. Any other code, a null body
        // or an unparsable result schedules another poll, and so does a transport failure; each
        // one uses up one attempt.
        ApiClient().queryJobStatus(params, object : ApiModels.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                if (json != null) {
                    val response = GsonUtils.fromJson(
                        json.optString(StringDecoder.decode("")),
                        FaceTaskResultBean::class.java
                    )
                    if (response != null) {
                        Tag.log(StringDecoder.decode("") + response.jobStatusCode + StringDecoder.decode("") + response.videoInfo)
                        val videoInfo = response.videoInfo
                        if (response.jobStatusCode == 2 && videoInfo != null) {
                            callback.onSuccess(videoInfo)
                            return
                        }
                        if (response.jobStatusCode == 3) {
                            Tag.log(StringDecoder.decode("") + response.jobStatus)
                            callback.onFailure(TaskFailure(TaskError.TASK_EXECUTE_FAILED))
                            return
                        }
                    }
                }
                postDelayCheck(context, functionScene, bean, callback)
            }

            override fun onFailure(json: JSONObject?) {
                postDelayCheck(context, functionScene, bean, callback)
            }
        })
    }

    private fun postDelayCheck(
        context: Context,
        functionScene: FunctionScene,
        bean: SubmitTaskBean,
        callback: SubmitTaskCallback
    ) {
        // The count drops before the wait is scheduled, so each retry uses one attempt even if the
        // loop is later abandoned.
        retryCount--
        // 发布轮询状态请求,每2秒去检测人脸融合的状态
        runOnCachedThread {
            // Sleeping here keeps the main thread free. The hop back runs submit and all callbacks
            // on the main thread.
            Thread.sleep(2000L)
            runOnMainThread {
                Tag.log(StringDecoder.decode(""))
                submit(context, functionScene, bean, callback)
            }
        }
    }

    /**
     * The server's answer is only logged. pendingBean is cleared at once without waiting for it,
     * so any poll already scheduled for this bean returns at the identity check.
     */
    private fun cancelTask(bean: SubmitTaskBean) {
        val params = JSONObject()
        params.put(StringDecoder.decode(""), bean.jobId)
        params.put(StringDecoder.decode(""), bean.processId)
        ApiClient().cancelJob(params, object : ApiModels.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                Tag.log(StringDecoder.decode("") + bean.jobId + StringDecoder.decode(""))
            }

            override fun onFailure(json: JSONObject?) {
                Tag.log(StringDecoder.decode("") + bean.jobId + StringDecoder.decode(""))
            }
        })
        pendingBean = null
    }

    /**
     * Sends the four request fields plus a one-element array. The element holds the upload key, a
     * fixed value and, when face detection picked a face, its box (height, width, x, y).
     */
    private fun submitFaceJob(
        context: Context,
        requestParams: RequestTaskParams,
        ossKey: String,
        faceMedia: LocalMedia,
        functionScene: FunctionScene,
        callback: SubmitTaskCallback
    ) {
        // 提交人脸融合请求
        val params = JSONObject()
        params.put(StringDecoder.decode(""), requestParams.activityId)
        params.put(StringDecoder.decode(""), requestParams.materialId)
        params.put(StringDecoder.decode(""), requestParams.innerMaterialId)
        params.put(StringDecoder.decode(""), requestParams.modelCode)
        val array = JSONArray()
        val item = JSONObject()
        item.put(StringDecoder.decode(""), ossKey)
        item.put(StringDecoder.decode(""), StringDecoder.decode(""))
        // With no selected face, the item is sent without a face box.
        val faceInfo = faceMedia.detectResponse?.selectFaceInfo
        if (faceInfo != null) {
            Tag.log(StringDecoder.decode("") + faceInfo)
            val faceObj = JSONObject()
            faceObj.put(StringDecoder.decode(""), faceInfo.Height)
            faceObj.put(StringDecoder.decode(""), faceInfo.Width)
            faceObj.put(StringDecoder.decode(""), faceInfo.X)
            faceObj.put(StringDecoder.decode(""), faceInfo.Y)
            item.put(StringDecoder.decode(""), faceObj)
        }
        array.put(item)
        params.put(StringDecoder.decode(""), array)
        ApiClient().submitJob(params, object : ApiModels.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                if (json != null) {
                    val submitBean = GsonUtils.fromJson(
                        json.optString(StringDecoder.decode("")),
                        SubmitTaskBean::class.java
                    )
                    // pendingBean must be set before the first poll because submit checks
                    // identity. That first poll runs right away, with no delay.
                    if (submitBean != null) {
                        Tag.log(StringDecoder.decode(""))
                        pendingBean = submitBean
                        retryCount = 15
                        callback.onSubmitted(submitBean)
                        submit(context, functionScene, submitBean, callback)
                        return
                    }
                }
                // A null body or an unparsable result is reported the same way as a transport
                // failure.
                onFailure(json)
            }

            override fun onFailure(json: JSONObject?) {
                // Only PORTRAIT_DRIVER passes the server's message on to the caller.
                if (functionScene == FunctionScene.PORTRAIT_DRIVER) {
                    val msg = json?.optString(StringDecoder.decode(""))
                    callback.onFailure(TaskFailure(TaskError.TASK_SUBMIT_FAILED, msg))
                } else {
                    callback.onFailure(TaskFailure(TaskError.TASK_SUBMIT_FAILED))
                }
            }
        })
    }

    /**
     * Uploads the cached file under the device path plus the media's file name. Only a successful
     * upload moves on to job submission.
     */
    private fun uploadMedia(
        context: Context,
        requestParams: RequestTaskParams,
        faceMedia: LocalMedia,
        functionScene: FunctionScene,
        callback: SubmitTaskCallback
    ) {
        OssManager.upload(context, OssParameters().apply {
            ossFilePath = OssManager.OssPaths.devicePath + faceMedia.fileName
            contentType = OssManager.OssPaths.prefix
            path = faceMedia.cacheFileName
        }, object : UploadCallback {
            override fun onFailure() {
                callback.onFailure(TaskFailure(TaskError.OSS_UPLOAD_ERROR))
            }

            override fun onSuccess(ossKey: String) {
                Tag.log(StringDecoder.decode("") + ossKey)
                submitFaceJob(context, requestParams, ossKey, faceMedia, functionScene, callback)
            }
        })
    }

    /**
     * The public entry point. It clears the cancelled flag, but retryCount is reset only once a
     * job is accepted.
     */
    fun start(
        context: Context,
        requestParams: RequestTaskParams,
        faceMedia: LocalMedia,
        functionScene: FunctionScene,
        callback: SubmitTaskCallback,
    ) {
        cancelled = false
        uploadMedia(context, requestParams, faceMedia, functionScene, object : SubmitTaskCallback {
            override fun onSubmitted(bean: SubmitTaskBean) {
                if (!cancelled) callback.onSubmitted(bean)
            }

            override fun onSuccess(info: FaceTaskVideoInfo) {
                // Clearing pendingBean here means a later cancel sends no request for a job that
                // has already finished. This happens even when the result itself is dropped.
                pendingBean = null
                if (!cancelled) callback.onSuccess(info)
            }

            override fun onFailure(failure: TaskFailure) {
                pendingBean = null
                if (!cancelled) callback.onFailure(failure)
            }
        })
    }

    /**
     * The flag is set first so that results arriving later are dropped by the wrapper in start. If
     * no job has been accepted yet, pendingBean is null and no cancel request is sent.
     */
    fun cancel() {
        cancelled = true
        pendingBean?.let { cancelTask(it) }
    }
}
