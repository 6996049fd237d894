/*
 * Backs the hair-change result screen. `init` first reads the chosen photo, the gender and the
 * page tag from the Intent. Each unlock then uploads the photo if needed, posts a request and
 * stores the result in either the test-group holder or the local repo, depending on the AB group.
 * `onClickSave` downloads the current result and writes it to the album. The UI observes the
 * LiveData fields for state, loading, save outcome and unlock events, while `netScope` holds the
 * one in-flight unlock request and `sourceId` holds the uploaded photo URL so it is reused.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.exec

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.drake.net.Get
import com.drake.net.Post
import com.drake.net.scope.AndroidScope
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.ab.ABType
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.dialog.MakeSuccess4FirstDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairResultBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AbManager
import unnamed.AppInfo
import unnamed.DownloadOptions
import unnamed.FileHelper
import unnamed.FormParams
import unnamed.HairLocalRepo
import unnamed.HairState
import unnamed.ImageSaver
import unnamed.OssUploader
import unnamed.PageTagParser
import unnamed.RequestOptions
import unnamed.StatsReporter
import unnamed.StringDecoder
import unnamed.StringUtils
import unnamed.UploadCallback

class HairChangeExecVM : ViewModel() {

    companion object {
        /**
         * Message carried by the CancellationException that cancelUnlock sends into the running
         * request.
         */
        private val cancelMessage: String = StringDecoder.decode("")
    }

    var isSaving = false
    var isUnlocking = false
    /**
     * Receives a state snapshot from whichever store is active, after every successful unlock,
     * including a cache hit.
     */
    var stateLiveData = MutableLiveData<HairState>()
    /**
     * Gets one Success holding the result URL, or one Failure holding a message, per onClickSave
     * call that reaches a result.
     */
    var saveResultLiveData = MutableLiveData<HairChangeSaveResult>()
    /**
     * Only fed by the unlock callback that init registers on testGroupHolder, so it stays silent
     * outside the test group.
     */
    var unlockLiveData = MutableLiveData<Pair<MaterialBean, Boolean>>()
    /**
     * Set to true when a network unlock starts, and back to false on error, on cancel, or in
     * onUnlockSuccess.
     */
    var loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Photo picked by the user; its realPath, fileName and cacheFileName drive the upload, and its
     * faceShape goes into requests and events.
     */
    var selectedMedia: LocalMedia? = null
    var gender = GenderEnum.UNKNOWN
    var pageTag = PageTag("")
    /**
     * Empty until an upload succeeds, then the remote URL; once it is a remote URL,
     * uploadSelectedMedia returns it instead of uploading again.
     */
    var sourceId = ""

    // AB 测试开启时使用测试组，关闭时使用本地仓库
    val localHairRepo = HairLocalRepo()

    /**
     * Takes the place of localHairRepo for caching, results and state whenever isTestGroupEnabled
     * is true.
     */
    val testGroupHolder = HairChangeExecTestGroupHolder()

    /**
     * The single unlock request in flight; each unlock entry point cancels it before starting a
     * new one.
     */
    var netScope: AndroidScope? = null

    /**
     * 从 Intent 初始化页面参数
     */
    fun init(intent: Intent) {
        // Must run before any unlock, since gender, selectedMedia and pageTag feed the request
        // params and tracking.
        selectedMedia = intent.getParcelableExtra(StringDecoder.decode(""))
        // The extra must be present and a GenderEnum, because the plain cast throws otherwise.
        gender = intent.getSerializableExtra(StringDecoder.decode("")) as GenderEnum

        val tag = PageTagParser.parse(intent)
        // Falls back to an empty PageTag when parsing yields null, so pageTag.info is always
        // readable in trackEvent.
        pageTag = tag ?: PageTag("")

        // 测试组初始化（在 AB 开启时生效）
        if (isTestGroupEnabled()) {
            // The callback is registered before loading starts, so unlock events raised during the
            // load reach unlockLiveData.
            testGroupHolder.setOnUnlock { bean, isSuccess -> unlockLiveData.postValue(Pair(bean, isSuccess)) }
            // Runs in viewModelScope, so the load is cancelled when the ViewModel is cleared.
            viewModelScope.launch {
                testGroupHolder.loadTestGroup(gender)
            }
        }
    }

    /**
     * 按等级解锁
     */
    fun unlockByHairstylist(level: Int) {
        // 取消之前的网络请求
        if (netScope?.isActive == true) {
            netScope?.cancel()
        }
        // A Drake Net scope: exceptions thrown inside, including a cancellation, end up in the
        // catch block below.
        netScope = scopeNetLife {
            loadingLiveData.postValue(true)
            // An empty result means there was no media or the upload failed, and the request is
            // abandoned with a toast.
            val resolvedSourceUrl = uploadSelectedMedia()
            if (TextUtils.isEmpty(resolvedSourceUrl)) {
                showErrorToast(StringDecoder.decode(""))
                return@scopeNetLife
            }
            // Sends the gender code, the level, the uploaded sourceId and the face shape, which
            // may be null when there is no media.
            val result = Post<HairResultBean>(StringDecoder.decode("")) {
                setOptions(RequestOptions())
                setFormParams(
                    FormParams(
                        StringDecoder.decode("") to gender.code,
                        StringDecoder.decode("") to level,
                        StringDecoder.decode("") to sourceId,
                        StringDecoder.decode("") to selectedMedia?.faceShape
                    )
                )
            }.await()
            onUnlockSuccess(level, StringDecoder.decode(""), result)
        }.catch { it ->
            showErrorToast(it.message ?: StringDecoder.decode(""))
        }
    }

    /**
     * 按素材解锁，已有缓存结果时直接使用
     */
    fun unlockWithMaterialId(bean: MaterialBean) {
        // 取消之前的网络请求
        if (netScope?.isActive == true) {
            netScope?.cancel()
        }

        // Both branches follow the same path: look up a cached URL for the current level and
        // material, and hit the network only when it is missing or empty.
        if (isTestGroupEnabled()) {
            // 测试组逻辑
            val level = testGroupHolder.currentLevel()
            // A null materialId becomes an empty key, so all such beans share one cache slot per
            // level.
            val materialId = bean.materialId ?: ""
            if (testGroupHolder.getCachedUrl(level, materialId).isNullOrEmpty()) {
                netScope = scopeNetLife {
                    loadingLiveData.postValue(true)
                    val resolvedSourceUrl = uploadSelectedMedia()
                    if (TextUtils.isEmpty(resolvedSourceUrl)) {
                        showErrorToast(StringDecoder.decode(""))
                        return@scopeNetLife
                    }
                    val result = Post<HairResultBean>(StringDecoder.decode("")) {
                        setOptions(RequestOptions())
                        setFormParams(
                            FormParams(
                                StringDecoder.decode("") to bean.materialId,
                                StringDecoder.decode("") to sourceId
                            )
                        )
                    }.await()
                    val id = bean.materialId ?: ""
                    // The group is checked again when the response arrives, so the result is
                    // stored in whichever store is active at that moment.
                    if (isTestGroupEnabled()) {
                        onUnlockSuccess(testGroupHolder.currentLevel(), id, result)
                    } else {
                        onUnlockSuccess(localHairRepo.currentLevel(), id, result)
                    }
                }.catch { it ->
                    if(it.message == StringDecoder.decode(""))return@catch
                    showErrorToast(it.message ?: StringDecoder.decode(""))
                }
            } else {
                // On a cache hit the stored result is replayed without a request or a loading
                // flag; if no result is stored, nothing happens.
                testGroupHolder.getHairResult(level, materialId)?.let {
                    onUnlockSuccess(testGroupHolder.currentLevel(), materialId, it)
                }
            }
        } else {
            // 对照组逻辑
            val level = localHairRepo.currentLevel()
            val materialId = bean.materialId ?: ""
            // Same flow as the test-group branch, but using localHairRepo's level and cache.
            if (localHairRepo.getCachedUrl(level, materialId).isNullOrEmpty()) {
                netScope = scopeNetLife {
                    loadingLiveData.postValue(true)
                    val resolvedSourceUrl = uploadSelectedMedia()
                    if (TextUtils.isEmpty(resolvedSourceUrl)) {
                        showErrorToast(StringDecoder.decode(""))
                        return@scopeNetLife
                    }
                    val result = Post<HairResultBean>(StringDecoder.decode("")) {
                        setOptions(RequestOptions())
                        setFormParams(
                            FormParams(
                                StringDecoder.decode("") to bean.materialId,
                                StringDecoder.decode("") to sourceId
                            )
                        )
                    }.await()
                    val id = bean.materialId ?: ""
                    if (isTestGroupEnabled()) {
                        onUnlockSuccess(testGroupHolder.currentLevel(), id, result)
                    } else {
                        onUnlockSuccess(localHairRepo.currentLevel(), id, result)
                    }
                }.catch { it ->
                    if(it.message == StringDecoder.decode(""))return@catch
                    showErrorToast(it.message ?: StringDecoder.decode(""))
                }
            } else {
                // Cache hit on the local repo: the stored bean is passed straight to
                // onUnlockSuccess.
                localHairRepo.getHairResult(level, materialId)?.let {
                    onUnlockSuccess(localHairRepo.currentLevel(), materialId, it)
                }
            }
        }

    }

    /**
     * 取消当前解锁请求
     */
    fun cancelUnlock() {
        // Loading is cleared at once instead of waiting for the request to wind down.
        loadingLiveData.postValue(false)
        // Does nothing when no request has been started, because netScope is still null.
        netScope?.cancel(CancellationException(cancelMessage))
    }

    fun onClickSave(context: Context) {
        // Picks the current result from the active store, so the saved image matches what the test
        // or control group displays.
        val item = if (isTestGroupEnabled()) {
            testGroupHolder.getCurrentResult()
        } else {
            val level = localHairRepo.currentLevel()
            localHairRepo.getHairResultByLevel(level)
        }
        // A missing result or URL becomes an empty string, which leads to a Failure below.
        val resultUrl = item?.resultUrl ?: ""

        // 埋点：点击保存按钮
        trackEvent(StringDecoder.decode(""),
            StringDecoder.decode(""),
            objectState = StringDecoder.decode(""),
            algExpName = item?.name ?: "")

        if (resultUrl.isEmpty()) {
            postSaveError(StringDecoder.decode(""))
            return
        }
        viewModelScope.launch {
            val cacheFileDirPath = buildString {
                append(context.externalCacheDir?.absolutePath)
                append(File.separator)
                append(StringDecoder.decode(""))
            }
            // The timestamp keeps each download under a distinct name in the shared cache folder.
            val cacheFileName = StringDecoder.decode("") + System.currentTimeMillis() + StringDecoder.decode("")
            FileHelper.createOrExistsDir(FileHelper.getFileByPath(cacheFileDirPath))
            try {
                // Drake Net downloads the URL into the given folder and file name, and await
                // returns the written File.
                val cacheFile = Get<File>(resultUrl) {
                    setDownloadOptions(DownloadOptions())
                    setFileName(cacheFileName)
                    setDirPath(cacheFileDirPath)
                }.await()

                // The album write runs on the IO dispatcher; postValue lets the result be
                // published from that thread.
                withContext(Dispatchers.IO) {
                    val success = ImageSaver.saveToAlbum(context, cacheFile.absolutePath)
                    if (success) {
                        postSaveSuccess(resultUrl)
                    } else {
                        postSaveError(StringDecoder.decode(""))
                    }
                }

                // Removes the downloaded copy once the album write has been attempted.
                FileHelper.delete(cacheFile)

            } catch (e: Exception) {
                postSaveError(StringDecoder.decode(""))
            }
        }
    }

    /**
     * 埋点事件
     */
    fun trackEvent(
        eventType: String,
        objectId: String = "",
        objectState: String,
        algExpName: String = "",
        activityEnter: String = ""
    ) {
        // Adds the network type, the page info, the gender code (sent as nicePayType) and the face
        // shape (-1 when absent) to every event.
        StatsReporter.report(
            StringDecoder.decode(""),
            StatsReporter.buildEvent(
                eventName = StringDecoder.decode(""),
                eventType = eventType,
                objectId = objectId,
                objectState = objectState,
                network = AppInfo.networkType.code,
                pageName = pageTag.info,
                nicePayType = gender.code.toString(),
                algExpName = algExpName,
                activityEnter = activityEnter,
                faceShape = ((selectedMedia?.faceShape)?:-1).toString()
            )
        )
    }

    /**
     * 解锁成功：保存结果、上报、展示弹窗并刷新状态
     */
    private fun onUnlockSuccess(level: Int, materialId: String, result: HairResultBean?) {
        //保存记录
        if(isTestGroupEnabled()) {
            // Stored under (level, materialId), so a later unlockWithMaterialId with the same pair
            // takes the cache-hit path.
            testGroupHolder.saveResult(level, materialId, result)
        }else{
            localHairRepo.saveResult(level, materialId, result)
        }

        //展示制作成功首次弹窗
        val helper = SpecialEffectsModuleHelper
        // Order matters: prepare the scene, report the event, clear loading, show the
        // first-success dialog, then publish the new state.
        helper.apply {
            prepare(FunctionScene.HAIR_CHANGE)
            MakeEffectsExtParams().run {
                scene = FunctionScene.HAIR_CHANGE
                objectId = objectIdForLevel(level)
                objectState = StringDecoder.decode("")
                activityEnter = localHairRepo.getHairResultByLevel(level)?.materialId ?: ""
                eventType = StringDecoder.decode("")
                algExpName = localHairRepo.getHairResultByLevel(level)?.name ?: ""
                // A gender code of -1 is reported as an empty string, while code 2, for example,
                // becomes "2".
                nicePayType = if(gender.code == -1) "" else gender.code.toString()
                helper.report(this)
            }

            loadingLiveData.postValue(false)
            helper.showDialog(MakeSuccess4FirstDialog.Params(FunctionScene.HAIR_CHANGE))

            // 更新 LiveData
            stateLiveData.postValue(if(isTestGroupEnabled()) testGroupHolder.getState() else localHairRepo.getState())
        }
    }

    /**
     * 等级对应的埋点 objectId
     */
    private fun objectIdForLevel(level: Int): String = when (level) {
        // Only levels 1 to 3 have an id; for example, level 4 maps to an empty string.
        1 -> StringDecoder.decode("")
        2 -> StringDecoder.decode("")
        3 -> StringDecoder.decode("")
        else -> ""
    }

    private suspend fun uploadSelectedMedia(): String {
        // Bridges the callback-based upload into a suspend call. Every path resumes: a remote
        // sourceId is returned as is, no media yields an empty string, otherwise the upload's URL
        // or an empty string on failure.
        return suspendCoroutine { continuation ->
            if (StringUtils.isRemoteUrl(sourceId)) {
                continuation.resume(sourceId)
                return@suspendCoroutine
            }
            if (selectedMedia == null) {
                continuation.resume("")
                return@suspendCoroutine
            }
            OssUploader.upload(
                app = Utils.getApp(),
                params = OssParameters().apply {
                    val file = File(selectedMedia!!.realPath)
                    var name: String? = file.nameWithoutExtension
                    val ext = file.extension
                    // When hasValidName accepts the name, it is replaced with a prefix, the
                    // timestamp and the original extension (a.jpg becomes prefix + T + ".jpg");
                    // otherwise the media's fileName is used.
                    name = if (StringUtils.hasValidName(name)) StringDecoder.decode("") + System.currentTimeMillis() + "." + ext else selectedMedia?.fileName
                    // The object key is the configured OSS folder followed by the chosen name.
                    ossFilePath = OssUploader.Config.ossPath + name
                    contentType = OssUploader.Config.contentType
                    // The bytes uploaded come from cacheFileName; realPath only supplies the name
                    // and the extension.
                    path = selectedMedia?.cacheFileName
                },
                callback = object : UploadCallback {
                    override fun onSuccess(url: String) {
                        // Caching the URL lets later unlocks skip the upload through the
                        // isRemoteUrl check.
                        sourceId = url
                        continuation.resume(url)
                    }

                    override fun onFail() {
                        continuation.resume("")
                    }
                })
        }
    }

    /**
     * Also clears loading, so an error never leaves the spinner showing.
     */
    private fun showErrorToast(message: String) {
        ToastUtils.showShort(message)
        loadingLiveData.postValue(false)
    }
    private fun postSaveError(errorMsg: String) {
        saveResultLiveData.postValue(HairChangeSaveResult.Failure(errorMsg))
    }

    private fun postSaveSuccess(imageUrl: String) {
        saveResultLiveData.postValue(HairChangeSaveResult.Success(imageUrl))
    }

    fun isTestGroupEnabled(): Boolean {
        // Group 1 of HAIR_CHANGE_TEST counts as the test group. It is queried afresh at each
        // decision point instead of being stored once.
        return AbManager.isInGroup(ABType.HAIR_CHANGE_TEST, 1)
    }

}
