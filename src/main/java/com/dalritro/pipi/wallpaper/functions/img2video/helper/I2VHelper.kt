/*
 * Runs image-to-video generation tasks: it submits custom or sample tasks to the server, tracks
 * each returned task id in queuePositions, and polls one task at a time on a background flow until
 * none remain. A successful submission marks the state as queued and starts polling. Each poll
 * queries the current task. A success or failure result notifies the registered Callback2, drops
 * the task, and re-reads the server's task list to pick the next one. init loads the remaining
 * make count and any tasks already queued on the server, and starts polling if there are some.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import android.content.Context
import android.net.Uri
import com.drake.net.scope.NetCoroutineScope
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VMakeRawMaterial
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.Api
import unnamed.HttpClient
import unnamed.Logger2
import unnamed.OssManager
import unnamed.OssUploadCallback
import unnamed.PollEvent
import unnamed.StringDecoder
import unnamed.UserSession
import unnamed.requestScope
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * @description 图生视频业务处理类
 */
object I2VHelper {
    private val TAG = StringDecoder.decode("")

    /**
     * 制作限制
     */
    internal var makeLimit = 0

    /**
     * 是否在队列中
     */
    private var queued = false

    /**
     * 刷新回调
     */
    var refreshCallback: (() -> Unit)? = null

    /**
     * 剩余免费次数
     */
    var freeTimes = 0
        /**
         * Written only from the totalRemainingTimes field of a successful getUserTimes response in
         * queryUserMakeTimes; it stays 0 until that request succeeds.
         */
        private set

    /**
     * 当前任务ID
     */
    private var currentTaskId = ""

    /**
     * 回调
     */
    private var callbacks = HashMap<String, Callback2>()

    /**
     * 队列位置
     */
    private var queuePositions = HashMap<String, Int>()

    /**
     * 队列物料的名字
     */
    private var materialNames = HashMap<String, String>()

    /**
     * 网络请求作用域
     */
    private val mScopeNet by lazy {
        // Errors that escape work launched in this shared scope are logged here with the throwable
        // appended.
        NetCoroutineScope().apply {
            catch { t ->
                Logger2.logError(TAG, StringDecoder.decode("") + t)
            }
        }
    }

    /**
     * 异步协程作用域
     */
    private val mAsyncScope by lazy { CoroutineScope(Dispatchers.IO) }

    /**
     * 轮询Job
     */
    private var pollingJob: Job? = null

    /**
     * 轮询间隔
     */
    const val POLL_INTERVAL_MS = 10000L

    /**
     * 轮询逻辑
     */
    private val pollingFlow: Flow<PollEvent<I2VTaskResult>> = flow {
        // 如果不在队列中，就取消轮询
        if (!queued) return@flow
        // 第一次轮询的时候，延迟10秒
        delay(POLL_INTERVAL_MS)
        // Each pass picks a task, queries it once, emits the event, and waits POLL_INTERVAL_MS
        // before the next pass; the loop ends only when no task is left or queued turns false.
        while (true) {
            // 当前任务还在队列中就继续查询它，否则取队列中的第一个任务
            currentTaskId = if (queuePositions.containsKey(currentTaskId))
                // The key order of a HashMap is not submission order. For example, with {a:-1,
                // b:3} and task a just removed, the next task is whichever key iteration yields
                // first.
                currentTaskId else queuePositions.keys.firstOrNull().orEmpty()
            // 没有任务了，就退出
            if (currentTaskId.isEmpty()) {
                Logger2.logError(StringDecoder.decode(""), StringDecoder.decode(""))
                // Clearing queued and returning completes the flow, so pollingJob becomes inactive
                // and the next startPollingTaskStatus call can launch a new job.
                queued = false
                return@flow
            }
            val position = queuePositions[currentTaskId]
            // 检查是否存在该任务ID
            if (position == null) {
                Logger2.logError(StringDecoder.decode(""), StringDecoder.decode(""))
                queued = false
                return@flow
            }
            // Suspends until the network call for this task resolves into Progress, Success or
            // Failure; the stored integer is passed along as the Progress value.
            val event = querySpecifyTask(position, currentTaskId)
            Logger2.logInfo(StringDecoder.decode(""), StringDecoder.decode(""))
            emit(event)
            // Progress keeps the same task current for the next pass. Only terminal events trigger
            // a refetch of the server list, which also updates queued for the check below.
            if (event is PollEvent.Success || event is PollEvent.Failure) {
                // 检查在队列中的任务，更新下轮询的任务
                queryTaskInQueue()
            }
            // 如果已不在队列中，就退出
            if (!queued) return@flow
            delay(POLL_INTERVAL_MS)
        }

    }.flowOn(Dispatchers.IO)
        .catch { e ->
            Logger2.logError(StringDecoder.decode(""), StringDecoder.decode("") + currentTaskId + StringDecoder.decode("") + e.message)
            // A thrown error is reported as a failure of whatever task is current at that moment;
            // the flow then completes, so polling stops until startPollingTaskStatus is called
            // again.
            notifyFailure(currentTaskId, e.message ?: StringDecoder.decode(""))
        }


    fun init() {
        // In natural mode nothing is loaded: freeTimes keeps its value and no polling starts.
        if (UserSession.isNaturalModeActive()) return
        Logger2.logInfo(TAG, StringDecoder.decode(""))
        queryUserMakeTimes()
        mScopeNet.launch {
            queryTaskInQueue()
        }
    }

    suspend fun checkHasQueuedTasks(): Boolean {
        Logger2.logInfo(TAG, StringDecoder.decode(""))
        // Trusts the local flag first, so no network call is made when nothing was queued in this
        // process or found by init.
        if (!queued) {
            Logger2.logWarn(TAG, StringDecoder.decode(""))
            return false
        }
        Logger2.logInfo(TAG, StringDecoder.decode(""))
        return queryTaskInQueue()
    }

    /**
     * 上传图片素材处理
     */
    suspend fun uploadToOss(context: Context, fileName: String, path: String): String =
        suspendCoroutine { continuation ->
            Logger2.logInfo(TAG, StringDecoder.decode(""))
            val params = OssParameters().apply {
                // The object key is the device path followed by fileName, so the same fileName
                // overwrites an earlier upload under that path.
                ossFilePath = OssManager.OssPaths.devicePath + fileName
                contentType = OssManager.OssPaths.prefix
                this.path = path
            }
            // The caller stays suspended until OssUploadCallback resumes the continuation; the
            // returned string is whatever that callback resumes with.
            OssManager.upload(context, params, OssUploadCallback(continuation))
        }

    /**
     * 构建原始素材
     */
    fun buildRawMaterial(selectList: List<LocalMedia>, item: I2VListItem): I2VMakeRawMaterial {
        // 需要拼接 sampleIds
        val sampleIdsBuilder = StringBuilder()
        // SAMPLE only if every selected image has a non-empty sample origin URL. For example, with
        // three images where the second has none, the type is CUSTOM but the ids of the first and
        // third are still joined. An empty list yields SAMPLE with an empty id string.
        var isAllSampleId = true
        for (img in selectList) {
            if (img.i2VSampleOriginUrl.isNullOrEmpty()) {
                isAllSampleId = false
                continue
            }
            // The separator goes only between ids, never before the first or after the last.
            if (sampleIdsBuilder.isNotEmpty()) sampleIdsBuilder.append(StringDecoder.decode(""))
            sampleIdsBuilder.append(img.i2VSampleId)
        }
        return I2VMakeRawMaterial(
            if (isAllSampleId) I2VMakeRawMaterial.Type.SAMPLE else I2VMakeRawMaterial.Type.CUSTOM,
            sampleIdsBuilder.toString(),
            selectList,
            item
        )
    }

    /**
     * 检查设备可用的制作次数（免费+付费）
     */
    private fun queryUserMakeTimes() {
        Logger2.logInfo(TAG, StringDecoder.decode(""))
        mScopeNet.launch {
            val moduleCode = ModuleCode.IMG2VIDEO
            val isVip = Entitlement.isActive(moduleCode)
            // VIP users report totalLimit and others dailyCredits. For example, VIP with
            // totalLimit 5 sends each 1 and free 4, while non-VIP with dailyCredits 3 sends each 0
            // and free 3. submitTask and submitSampleTask repeat this same calculation.
            val total = with(Entitlement.getQuota(moduleCode)) {
                if (isVip) totalLimit else dailyCredits
            }
            val each = if (isVip) 1 else 0
            val free = total - each
            val result = HttpClient.get<I2VUserMakeTimes>(
                Api.Img2VideoApi.getUserTimes
            ) {
                addQuery(Api.Param.IS_VIP, isVip.toString())
                addQuery(Api.Param.VIP_PRODUCT_MAKE_TOTAL, total.toString())
                addQuery(Api.Param.VIP_PRODUCT_MAKE_EACH, each.toString())
                addQuery(Api.Param.MAKE_FREE, free.toString())
            }
            result.onSuccess {
                Logger2.logInfo(TAG, StringDecoder.decode("") + it)
                // freeTimes changes only on success; a failure leaves the previous count in place.
                freeTimes = it.totalRemainingTimes
            }.onFailure {
                Logger2.logError(TAG, StringDecoder.decode(""))
            }
        }.catch {
            Logger2.logError(TAG, StringDecoder.decode(""))
        }
    }


    /**
     * 提交任务
     */
    fun submitTask(data: I2VListItem, materialId: String, callback: Callback2) {
        Logger2.logInfo(TAG, StringDecoder.decode(""))
        mScopeNet.launch {
            val moduleCode = ModuleCode.IMG2VIDEO
            val isVip = Entitlement.isActive(moduleCode)
            val total = with(Entitlement.getQuota(moduleCode)) {
                if (isVip) totalLimit else dailyCredits
            }
            val each = if (isVip) 1 else 0
            val free = total - each
            val result = HttpClient.post<I2VMakeTaskResponse>(
                Api.Img2VideoApi.submit
            ) {
                addBody(
                    I2VMakeTaskRequest(
                        materialId = materialId,
                        materialName = data.materialName,
                        materialType = data.imgType,
                        isVip = isVip,
                        makeTimesEach = each,
                        makeTimesTotal = total,
                        makeTimesFree = free
                    )
                )
            }
            result.onSuccess {
                Logger2.logInfo(TAG, StringDecoder.decode("") + it)
                // The new task gets -1 as a placeholder until updateQueuePositions fills in the
                // value from the server's task list. The callback is keyed by the same id, so
                // notifySuccess and notifyFailure can find it.
                val taskId = it.processId2
                queuePositions[taskId] = -1
                callbacks[taskId] = callback
                // An already-current task keeps being polled, and the new task waits its turn in
                // queuePositions.
                if (currentTaskId.isEmpty()) {
                    currentTaskId = taskId
                }
                queued = true
                // makeLimit is incremented once per accepted submission; isMakeLimitEmpty reads
                // this count.
                makeLimit += 1
                // 启动轮询
                startPollingTaskStatus()
            }.onFailure {
                Logger2.logError(TAG, StringDecoder.decode(""))
                // A rejected submission has no task id, so the callback gets an empty id.
                callback.onFailed("", it.message ?: "失败")
            }
        }.catch {
            Logger2.logError(TAG, StringDecoder.decode(""))
            callback.onFailed("", it.message ?: "失败")
        }
    }

    /**
     * 提交示例任务
     */
    suspend fun submitSampleTask(item: I2VListItem, sampleId: String): String = suspendCoroutine {
        // Resumes with the new task id, or an empty string on any failure. Unlike submitTask, it
        // registers no callback, so when this task finishes only refreshCallback and tracking run.
        Logger2.logInfo(TAG, StringDecoder.decode(""))
        mScopeNet.launch {
            val moduleCode = ModuleCode.IMG2VIDEO
            val isVip = Entitlement.isActive(moduleCode)
            val total = with(Entitlement.getQuota(moduleCode)) {
                if (isVip) totalLimit else dailyCredits
            }
            val each = if (isVip) 1 else 0
            val free = total - each
            val result = HttpClient.get<I2VMakeTaskResponse>(Api.Img2VideoApi.submitSample) {
                with(Api.Param) {
                    addQuery(IS_VIP, isVip.toString())
                    addQuery(VIP_PRODUCT_MAKE_TOTAL, total.toString()) // 单项目制作总额
                    addQuery(VIP_PRODUCT_MAKE_EACH, each.toString()) // 单项目制作每次价格
                    addQuery(MAKE_FREE, free.toString()) // 制作免费
                    addQuery(MATERIAL_ID, sampleId)
                    addQuery(MATERIAL_TYPE, item.imgType.toString())
                }
            }
            result.onSuccess { resp ->
                Logger2.logInfo(TAG, StringDecoder.decode("") + resp)
                val taskId = resp.processId2
                queuePositions[taskId] = -1
                if (currentTaskId.isEmpty()) {
                    currentTaskId = taskId
                }
                queued = true
                makeLimit += 1
                // 启动轮询
                startPollingTaskStatus()
                // Resumes only after the task is registered and polling is started, so the caller
                // never sees an id that the poller does not yet know.
                it.resume(taskId)
            }.onFailure { e ->
                Logger2.logError(TAG, StringDecoder.decode("") + e.message)
                it.resume("")
            }
        }.catch { e ->
            Logger2.logError(TAG, StringDecoder.decode("") + e.message)
            it.resume("")
        }
    }

    /**
     * 查询队列中的任务，返回是否还有任务在队列中
     */
    private suspend fun queryTaskInQueue(): Boolean {
        try {
            // getOrThrow turns a failed request into an exception, which the catch below handles
            // by returning false without touching queued.
            val result = requestScope {
                // 拉取目前正在进行的图生视频任务
                HttpClient.get<I2VQueryTaskInQueuedResponse>(
                    Api.Img2VideoApi.getAll
                ).getOrThrow().workStatuses2
            }
            // 更新任务列表
            updateQueuePositions(result)
            val hasTasks = result.isNotEmpty()
            // 队列中的任务都结束了，刷新制作次数
            if (queued && !hasTasks) queryUserMakeTimes()
            Logger2.logWarn(TAG, StringDecoder.decode("") + hasTasks)
            queued = hasTasks
            // If polling is already active, startPollingTaskStatus returns without launching a
            // second job.
            if (hasTasks) startPollingTaskStatus()
            return queued
        } catch (e: Exception) {
            Logger2.logError(TAG, StringDecoder.decode("") + e.message)
        }
        return false
    }

    /**
     * 更新队列位置
     */
    private fun updateQueuePositions(data: List<I2VWorkItem>) {
        // Entries are only added or overwritten. Tasks missing from the server list keep their
        // entries until removeCurrentTask drops them.
        if (data.isEmpty()) return
        data.forEach {
            // The stored value is the materialId parsed as an Int, or -1 when it is not numeric.
            // For example, "12" gives 12 and "abc" gives -1.
            queuePositions[it.processId] = it.materialId.toIntOrNull() ?: -1
        }
    }

    /**
     * 启动轮询
     */
    private fun startPollingTaskStatus() {
        // Keeps at most one polling job at a time; repeated calls while it runs have no effect.
        if (pollingJob?.isActive == true) return
        Logger2.logInfo(TAG, StringDecoder.decode(""))
        pollingJob = mAsyncScope.launch {
            pollingFlow.collect { event ->
                when (event) {
                    is PollEvent.Progress -> {
                        // 转菊花
                    }
                    is PollEvent.Success -> {
                        Logger2.logInfo(TAG, StringDecoder.decode("") + Uri.decode(event.toString()))
                        // The task id comes from currentTaskId, not from the event, so
                        // notification goes to whichever task the state marks as current.
                        notifySuccess(currentTaskId, event.data)
                    }
                    is PollEvent.Failure -> {
                        Logger2.logError(TAG, StringDecoder.decode("") + event.message)
                        notifyFailure(currentTaskId, event.message)
                    }
                }
            }
        }

    }

    /**
     * 停止轮询
     */
    private fun stopPollingJob() {
        // Nulling the field after cancel means the next startPollingTaskStatus launches a fresh
        // job.
        pollingJob?.cancel()
        pollingJob = null
    }

    /**
     * 任务成功
     */
    private fun notifySuccess(processId: String, data: I2VTaskResult) {
        // refreshCallback and tracking run even when processId is empty. The callback lookup and
        // removal are skipped in that case.
        refreshCallback?.invoke()
        trackSuccess() // 跟踪成功事件
        Logger2.logInfo(TAG, StringDecoder.decode("") + processId + StringDecoder.decode("") + getCallback(processId))
        if (processId.isEmpty()) return
        getCallback(processId)?.apply {
            Logger2.logInfo(TAG, StringDecoder.decode(""))
            onSuccess(data)
        }
        // Removal uses currentTaskId, not processId; the poll loop then moves on because the id is
        // no longer a key.
        removeCurrentTask()
    }

    /**
     * 跟踪成功事件
     */
    private fun trackSuccess() {
        // Reads the stored value before removeCurrentTask runs, because notifySuccess calls this
        // first. After removal the lookup would be null and the first argument would fall back to
        // an empty string.
        val materialId = queuePositions[currentTaskId]
        mAsyncScope.launch {
            TrackManager.logTTEvent(
                materialId?.toString() ?: "",
                "$TT_EVENT_PERFIX${Event.CLICK_GENERATE_SUCCESS.value}", mapOf(
                    TT_KEY_MATERIAL_ID to materialId.toString()
                ),
                enablePlatforms = TrackManager.AF or TrackManager.TIKTOK or TrackManager.FIREBASE or TrackManager.APPSFLYER
            )
        }
    }

    /**
     * 任务失败
     */
    private fun notifyFailure(processId: String, message: String) {
        refreshCallback?.invoke()
        trackFailed(message) // 跟踪失败事件
        // Same order as notifySuccess: refresh, track, deliver to the registered callback, then
        // drop the current task.
        Logger2.logInfo(TAG, StringDecoder.decode("") + processId + StringDecoder.decode("") + getCallback(processId))
        if (processId.isEmpty()) return
        getCallback(processId)?.apply {
            Logger2.logInfo(TAG, StringDecoder.decode(""))
            onFailed(processId, message)
        }
        removeCurrentTask()
    }

    /**
     * 跟踪失败事件
     */
    private fun trackFailed(errorMsg: String) {
        // Like trackSuccess, this must read the value before removeCurrentTask drops the entry.
        val materialId = queuePositions[currentTaskId]
        mAsyncScope.launch {
            TrackManager.logTTEvent(
                materialId?.toString() ?: "",
                "$TT_EVENT_PERFIX${Event.CLICK_GENERATE_FAILURE.value}", mapOf(
                    TT_KEY_MATERIAL_ID to materialId.toString(),
                    TT_KEY_ERROR_INFO to errorMsg,
                ),
                enablePlatforms = TrackManager.AF or TrackManager.TIKTOK or TrackManager.FIREBASE or TrackManager.APPSFLYER
            )
        }
    }

    /**
     * Maps the server status to a poll event. SUCCESS with data gives Success and SUCCESS without
     * data gives Failure. QUATED gives Progress carrying index. FAILURE gives Failure with the
     * server message or a default. Any other status, a failed request, or a thrown error gives
     * Failure.
     */
    private suspend fun querySpecifyTask(index: Int, processId: String): PollEvent<I2VTaskResult> = suspendCoroutine {
        Logger2.logInfo(TAG, StringDecoder.decode("") + index + StringDecoder.decode("") + processId)
        mScopeNet.launch {
            val result = HttpClient.get<I2VQuerySpecifyTaskResponse>(
                Api.Img2VideoApi.getMake
            ) {
                addQuery(Api.Param.ID2, processId)
            }
            result.onSuccess { resp ->
                when (resp.status) {
                    // 处理完接口，拿到结果数据
                    I2VQuerySpecifyTaskResponse.SUCCESS -> {
                        val data = resp.data
                        if (data != null)
                        it.resume(PollEvent.Success(data))
                        else it.resume(PollEvent.Failure("无结果"))
                    }
                    // 处理中
                    I2VQuerySpecifyTaskResponse.QUATED -> {
                        it.resume(PollEvent.Progress(index))
                    }
                    // 失败
                    I2VQuerySpecifyTaskResponse.FAILURE -> {
                        it.resume(PollEvent.Failure(resp.message ?: "生成失败"))
                    }
                    else -> it.resume(PollEvent.Failure("异常"))
                }
            }.onFailure { e ->
                it.resume(PollEvent.Failure(e.message ?: "失败"))
            }
        }.catch { e ->
            it.resume(PollEvent.Failure(e.message ?: "失败"))
        }
    }

    /**
     * 获取素材名称
     */
    suspend fun getMaterialNameById(id: String): String = suspendCoroutine {
        val value = materialNames[id]
        // Only a non-empty cached name counts as a hit, so an empty cached name from an earlier
        // failure leads to a new request.
        if (!value.isNullOrEmpty()) {
            it.resume(value)
            return@suspendCoroutine
        }
        mScopeNet.launch {
            val result = HttpClient.get<I2VMaterialNameResponse>(
                Api.Img2VideoApi.queryMaterialNameById
            ) {
                addQuery(Api.Param.ID, id)
            }
            result.onSuccess { data ->
                it.resume(data.name)
                // 保存到缓存中
                putMaterialName(id, data.name)
            }.onFailure { e ->
                Logger2.logError(TAG, StringDecoder.decode("") + e.message)
                // Caches an empty name on failure. Because empty values never count as hits, the
                // next call for this id requests again.
                it.resume("")
                // 保存到缓存中
                putMaterialName(id, "")
            }
        }.catch { e ->
            Logger2.logError(TAG, StringDecoder.decode("") + e.message)
            it.resume("")
        }
    }

    /**
     * 保存素材名称
     */
    private fun putMaterialName(id: String, name: String) {
        materialNames[id] = name
    }

    /**
     * 获取当前任务的回调
     */
    private fun getCallback(processId: String): Callback2? {
        return callbacks[processId]
    }

    /**
     * 制作限制是否已为0
     */
    fun isMakeLimitEmpty(): Boolean {
        // Within this object makeLimit is only incremented, so this returns true until a
        // submission succeeds, unless other code lowers the value.
        return makeLimit <= 0
    }

    /**
     * 移除当前任务
     */
    private fun removeCurrentTask() {
        // currentTaskId itself is left unchanged; the poll loop replaces it on its next pass
        // because containsKey fails.
        queuePositions.remove(currentTaskId)
        callbacks.remove(currentTaskId)
    }

    /**
     * 移除回调
     */
    fun removeCallbacksFor(callback: Callback2) {
        // Keys are collected first and removed afterwards, so the map is not modified while it is
        // being filtered. Every task registered with this callback loses it. The tasks stay in
        // queuePositions and are still polled, but their results reach no callback.
        val toRemove = callbacks.filter { (_, v) ->
            v == callback
        }.map { (k, _) ->
            k
        }.toSet()
        if (toRemove.isEmpty()) return
        callbacks.keys.removeAll(toRemove)
    }

    /**
     * 回调
     */
    interface Callback2 {
        /**
         * 成功
         */
        fun onSuccess(data: I2VTaskResult)

        /**
         * 失败
         */
        fun onFailed(id: String, message: String)
    }
}
