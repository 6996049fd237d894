/*
 * Submits a face-fusion task built from the selected media and the chosen material, then polls the
 * server for its result and publishes the outcome through LiveData. submitTask checks its inputs,
 * posts the request, records the estimated processing time and the submit time, stores the
 * returned process id and then starts the polling job. The poll loop waits a fixed interval before
 * each query and ends on a failed query, status code 3, a returned image URL or the poll limit,
 * posting Success or Fail to resultState. collectOssUrls keeps one entry per media, while the box
 * and key-point lists skip media without a face.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeLife
import androidx.lifecycle.viewModelScope
import com.drake.net.Post
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean.BigDataQueryFusionResp
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean.BigDataSubmitFusionReq
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean.BigDataSubmitFusionResp
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.EventTracker2
import unnamed.Logger2
import unnamed.PairBody
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.UserSession

class DualFaceMakingVM : ViewModel() {
    /**
     * Outcome seen by observers: Success carries the fused image URL, Fail carries a message to
     * show.
     */
    sealed class State {
        data class Success(val imgUrl: String) : State()
        data class Fail(val failMsg: String) : State()
    }
    private val resultLiveData = MutableLiveData<State>()
    private val processTimeLiveData = MutableLiveData<Long>()
    val resultState: LiveData<State> get() = resultLiveData
    val processTime: LiveData<Long> get() = processTimeLiveData
    /**
     * Wall-clock time in ms when the server accepted the task; it stays 0 until a submit succeeds.
     */
    var submitTimeMillis = 0L

    var selectedMedia = arrayListOf<LocalMedia>()
    var material: MaterialBean? = null
    /**
     * Set from the submit response and sent with every result query, so polling must start only
     * after it is assigned.
     */
    private var visionProcessId = ""

    /**
     * 发起任务
     */
    fun submitTask() {
        // A missing material id, a missing video number or an empty media list fails at once,
        // without a network call.
        if (!isSubmittable()) {
            postFailure(StringDecoder.decode(""))
            return
        }
        scopeLife {
            val resp = Post<BigDataSubmitFusionResp>(StringDecoder.decode("")) {
                body =
                    BigDataSubmitFusionReq(
                        urlsList = collectOssUrls(),
                        bboxes = collectFaceBoxes(),
                        kpss = collectKeyPoints(),
                        materialId = material?.materialId.orEmpty(),
                        videoNo = material?.videoNo.orEmpty(),
                    )
            }.await()
            // An empty id means the task was not accepted, so no polling starts.
            if (resp.visionProcessId.isEmpty()) {
                postFailure(StringDecoder.decode(""))
                return@scopeLife
            }
            // 处理时间(秒)转成ms
            processTimeLiveData.postValue(resp.processTime * 1000L)
            // The id is stored before startTaskCheckLoop runs, because every query in the loop
            // reads it.
            submitTimeMillis = System.currentTimeMillis()
            visionProcessId = resp.visionProcessId
            startTaskCheckLoop()
        }.catch {
            // 网络/服务异常，兜底失败提示
            resultLiveData.postValue(
                State.Fail(StringDecoder.decode(""))
            )
        }
    }

    private var taskJob: Job? = null
    /**
     * Counts queries against maxPollCount and is kept for the life of this ViewModel, so later
     * loops continue from the current count.
     */
    private var pollCount = 0

    /**
     * 开始轮询任务结果
     */
    private fun startTaskCheckLoop() {
        taskJob = viewModelScope.launch {
            // Checked before the first wait, so a loop started with the count already at the limit
            // fails without querying.
            if (pollCount >= maxPollCount) {
                postFailure(StringDecoder.decode(""))
                return@launch
            }
            pollCount++
            delay(pollIntervalMs)
            // With 15 polls at 2000 ms, the count reaches 15 after the fifteenth query, so the
            // loop gives up after about 30 s of waiting plus request time.
            while (true) {
                val resp = requestTaskResult()
                if (resp == null) {
                    postFailure(StringDecoder.decode(""))
                    return@launch
                }
                // Status code 3 is handled as a failed job and stops polling.
                if (resp.jobStatusCode == 3) {
                    postFailure(StringDecoder.decode(""))
                    return@launch
                }
                // A non-empty image URL alone signals success; the status code is not checked on
                // this path.
                if (!resp.imageUrl.isNullOrEmpty()) {
                    onTaskSucceeded(resp.imageUrl!!)
                    return@launch
                }
                if (pollCount >= maxPollCount) {
                    postFailure(StringDecoder.decode(""))
                    return@launch
                }
                pollCount++
                delay(pollIntervalMs)
            }
        }
    }

    /**
     * 停止轮询任务结果
     */
    fun cancelTaskCheckLoop() {
        // Cancelling stops further queries and posts no result; pollCount is left as it is.
        taskJob?.cancel()
    }

    private suspend fun requestTaskResult(): BigDataQueryFusionResp? {
        // Turns the scoped request into a suspend call: the continuation resumes once, either with
        // the response or with null when the request throws, and the loop treats null as failure.
        return suspendCoroutine { continuation ->
            scopeLife {
                val resp = Post<BigDataQueryFusionResp>(StringDecoder.decode("")) {
                    body =
                        PairBody(StringDecoder.decode("") to visionProcessId)
                }.await()
                Logger2.log(
                    StringDecoder.decode(""), resp.toString()
                )
                continuation.resume(resp)
            }.catch {
                continuation.resume(null)
            }
        }
    }

    /**
     * 任务成功
     * @param imgUrl String
     */
    private fun onTaskSucceeded(imgUrl: String) {
        // Reports the success event before the URL is published, filling the unlock type, video
        // number and name from the material with empty-string defaults.
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.createEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                actionType = StringDecoder.decode(""),
                actionEntry = "",
                unlockType = material?.unlockType()?.des ?: "",
                userType = UserSession.getUserState().code,
                materialId = material?.videoNo ?: "",
                scenePath = SceneMapper.scenePath(FunctionScene.DUAL_FACE_IMG),
                entranceName = material?.name ?: "",
                entranceId = "",
                sceneCode = SceneMapper.sceneCode(FunctionScene.DUAL_FACE_IMG),
            )
        )
        resultLiveData.postValue(State.Success(imgUrl))
    }

    /**
     * 收集各图的keyPoints，用于传给接口（无图或无人脸的跳过）
     * @return List<List<List<Double>>>
     *   外层List对应每张有人脸的图，中层List关键点坐标点，内层List坐标
     */
    private fun collectKeyPoints(): List<List<List<Double>>> {
        val keyPointsList = mutableListOf<List<List<Double>>>()
        selectedMedia.forEach { localMedia ->
            if (localMedia.path.isNullOrEmpty()) {
                return@forEach
            }
            // Prefers the face the user selected and falls back to the first detected face; media
            // with neither add no entry.
            val faceInfo = localMedia.detectResponse.selectFaceInfo
                ?: localMedia.detectResponse.FaceInfos?.firstOrNull()
                ?: return@forEach

            keyPointsList.add(
                faceInfo.keyPoints
            )
        }
        return keyPointsList
    }

    /**
     * 收集各图人脸框坐标数据，用于传给接口（无图或无人脸的跳过）
     * @return List<List<Int>>
     *   外层List对应每张有人脸的图，内层List为人脸框 left, top, right, bottom
     */
    private fun collectFaceBoxes(): List<List<Int>> {
        val faceBoxes = mutableListOf<List<Int>>()
        selectedMedia.forEach { localMedia ->
            if (localMedia.path.isNullOrEmpty()) {
                return@forEach
            }
            val faceInfo = localMedia.detectResponse.selectFaceInfo
                ?: localMedia.detectResponse.FaceInfos?.firstOrNull()
                ?: return@forEach
            // Converts X, Y, Width, Height into corner form; for example X 10, Y 20, Width 100,
            // Height 50 gives 10, 20, 110, 70.
            val right = faceInfo.X + faceInfo.Width
            val bottom = faceInfo.Y + faceInfo.Height
            faceBoxes.add(
                listOf(
                    faceInfo.X, faceInfo.Y, right, bottom
                )
            )
        }
        return faceBoxes
    }

    /**
     * 收集图像oss地址（不存在的图传空字符串）
     * @return List<String>
     */
    private fun collectOssUrls(): List<String> {
        val ossUrls = mutableListOf<String>()
        selectedMedia.forEach { localMedia ->
            if (localMedia.path.isNullOrEmpty()) {
                // Adds an empty placeholder so this list keeps one entry per selected media, in
                // order.
                ossUrls.add("")
                return@forEach
            }
            ossUrls.add(localMedia.detectResponse.bigDataOssUrl)
        }
        return ossUrls
    }

    private fun isSubmittable(): Boolean {
        if (material?.materialId.isNullOrEmpty()) {
            return false
        }
        if (material?.videoNo.isNullOrEmpty()) {
            return false
        }
        if (selectedMedia.isEmpty()) {
            return false
        }
        return true
    }

    /**
     * postValue can be called from any thread; if several values are posted before the main thread
     * runs, only the last one is delivered.
     */
    private fun postFailure(msg: String) {
        resultLiveData.postValue(
            State.Fail(
                msg
            )
        )
    }

    companion object {

        private val EMPTY: String = StringDecoder.decode("")

        //轮询最大次数
        private var maxPollCount = 15

        //轮询下一次任务间隔时间
        private var pollIntervalMs = 2000L
    }

}
