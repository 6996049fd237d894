/*
 * Runs a hair-change flow over three items: it tracks the selected item, gates generation behind
 * VIP status or a free flag, uploads the chosen image through OssManager, sends its URL to
 * ApiClient and unlocks the item once done. Two tracks meet in reportUnlock: a main-looper Handler
 * shows progress and, 3000 ms later, sets pending, while the upload and request store the result
 * on a bean and set resultReady through another message. Failures show a toast and call
 * resetState, which drops queued messages and clears both flags. Updates reach the screen only
 * through the listener set with setListener.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.ad.AdTag
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import org.json.JSONObject
import unnamed.AdConfig
import unnamed.AdController
import unnamed.AdEventListener
import unnamed.AdViewContainer
import unnamed.ApiClient
import unnamed.HairChangeListener
import unnamed.JsonFetcher
import unnamed.LoadingDialogHelper
import unnamed.MediaSaver
import unnamed.OssManager
import unnamed.SaveCallback
import unnamed.StringDecoder
import unnamed.UploadCallback
import unnamed.UserSession
import unnamed.VipCallback
import unnamed.VipStateHelper

class HairChangeExecPresenter {
    companion object {
        @JvmField
        val PRESET_TEXT = StringDecoder.decode("")
        /**
         * Distinct message codes handled by the handler below; MSG_PROGRESS leads to
         * MSG_GENERATE_DONE, and MSG_RESULT_READY comes from a successful request.
         */
        const val MSG_RESULT_READY = 65536
        const val MSG_PROGRESS = 65538
        const val MSG_UNUSED = 65539
        const val MSG_GENERATE_DONE = 65537

        /**
         * Stored flag, false until markUnlocked has run at least once; reportUnlock sets it on
         * every unlock.
         */
        fun hasUnlockedBefore(): Boolean {
            return SPUtils.getInstance().getBoolean(StringDecoder.decode(""), false)
        }

        fun markUnlocked() {
            SPUtils.getInstance().put(StringDecoder.decode(""), true)
        }
    }

    /**
     * Index into beans; selectItem sets it without a range check, so an index outside 0..2 throws
     * there first.
     */
    private var selectedIndex = 0
    private val beans = arrayListOf(
        HairChangeBean(1),
        HairChangeBean(2),
        HairChangeBean(3)
    )
    /**
     * Set by MSG_GENERATE_DONE, so it turns true no sooner than 3000 ms after the progress message
     * is handled.
     */
    private var pending = false
    private var listener: HairChangeListener? = null
    /**
     * Set by MSG_RESULT_READY after a result has been stored on a bean; both flags are cleared by
     * unlockSelectedHair and resetState.
     */
    private var resultReady = false
    /**
     * Bound to the main looper, so handleMessage, and with it reportUnlock and the listener calls
     * made there, run on the main thread.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_PROGRESS -> {
                    // Only MakingMessage objects are posted with this code; state 1 marks the
                    // making as in progress before the fixed 3000 ms wait starts.
                    val message = msg.obj as MakingMessage
                    message.state = 1
                    listener?.onMakingStateChanged(message)
                    sendEmptyMessageDelayed(MSG_GENERATE_DONE, 3000)
                }

                MSG_RESULT_READY -> {
                    resultReady = true
                    reportUnlock()
                }

                MSG_GENERATE_DONE -> {
                    pending = true
                    reportUnlock()
                }
            }
        }
    }
    private var gender =
        GenderEnum.UNKNOWN.code

    // Unlocks the selected item once both the result and the progress delay have arrived
    private fun reportUnlock() {
        // Reads whichever bean is selected when the message arrives; whichever of the two messages
        // comes first returns here, and the second one completes the unlock.
        val bean = beans[selectedIndex]
        if (!resultReady || !pending || bean.hairResultBean == null)
            return
        // Marks the item unlocked in memory and sets the stored flag read by hasUnlockedBefore.
        bean.isUnlock = true
        markUnlocked()
        SpecialEffectsModuleHelper.markSceneUsed(FunctionScene.HAIR_CHANGE)
        val mParams = MakeEffectsExtParams().apply {
            objectId = bean.extName
            objectState = StringDecoder.decode(if (bean.isFree) "" else "")
            activityEnter = bean.hairResultBean?.materialId ?: ""
            eventType = StringDecoder.decode("")
            algExpName = bean.hairResultBean?.name ?: ""
            // Gender -1, the default when readGenderFromIntent finds no extra, is reported as an
            // empty value.
            nicePayType = if (gender != -1) gender.toString()
            else ""
            scene = FunctionScene.HAIR_CHANGE
        }
        SpecialEffectsModuleHelper.reportMakeEffects(mParams)
        // State 3 ends the making display before the result is shown.
        listener?.onMakingStateChanged(MakingMessage(3))
        listener?.showResult(bean)
    }

    /**
     * Shows the new item before selectedIndex changes, so the listener sees the bean itself, not
     * the index.
     */
    fun selectItem(i: Int) {
        val selectedBean = beans[i]
        if (selectedBean.isUnlock)
            listener?.showResult(selectedBean)
         else
            listener?.showLocked(selectedBean)

        selectedIndex = i
    }

    fun detachListener() {
        listener = null
    }

    fun getGender(): Int = gender

    val firstBean: HairChangeBean get() = beans[0]

    val selectedBean: HairChangeBean get() = beans[selectedIndex]

    val secondBean: HairChangeBean get() = beans[1]

    fun readGenderFromIntent(activity: Activity) {
        gender = activity.intent.getIntExtra(StringDecoder.decode(""), -1)
    }

    // 获取下一个需要解锁的模板
    fun getNextUnlockBean(): HairChangeBean? {
        val bean1 = beans[0]
        val bean2 = beans[1]
        val bean3 = beans[2]
        return when {
            bean3.isUnlock -> null
            bean2.isUnlock -> bean3
            bean1.isUnlock -> bean2
            else -> null
        }
    }

    //按钮 解锁 和 开通VIP解锁---------S
    fun unlockSelectedHair(activity: Activity, localMedia: LocalMedia, isFree: Boolean = false) {
        // An out-of-range selectedIndex ends the call without doing anything.
        val bean =
            if (selectedIndex in 0 until beans.size) beans[selectedIndex]
            else return
        if (bean.isUnlock)
            return
        // Clearing the old result and both flags keeps a previous run from satisfying reportUnlock
        // for this one.
        bean.hairResultBean = null
        pending = false
        resultReady = false

        // Runs at once for VIP users or when isFree is true; otherwise the block runs only if the
        // VIP dialog reports a grant.
        checkUnlockThenRun(activity, bean,isFree) {
            val msg = MakingMessage(0, isFree)
            // Progress starts before the upload, so the 3000 ms timer runs in parallel with the
            // upload and request.
            handler.obtainMessage(
                MSG_PROGRESS,
                msg
            ).sendToTarget()
            uploadToOss(activity, localMedia) {
                // Upload failure arrives as an empty string, so one check covers both failure and
                // an empty URL.
                if (TextUtils.isEmpty(it)) {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    resetState()
                    return@uploadToOss
                }
                // The bean's level tells the request which item to produce.
                requestHairChange(activity, bean.level, it, isFree)
            }
        }
    }

    private fun checkUnlockThenRun(activity: Activity, bean: HairChangeBean,isFree:Boolean, jo: () -> Unit) {
        if (UserSession.isVip() || isFree) {
            jo.invoke()
        } else {
            showVipUnlock(activity, bean, jo)
        }
    }

    private fun showVipUnlock(activity: Activity, bean: HairChangeBean, jo: () -> Unit) {
        VipStateHelper.showVipDialog(activity,
            VipViewCommon.VipParams(
                VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                FunctionScene.HAIR_CHANGE,
                bean
            ),
            object : VipCallback {
                override fun onGrantSuccess() {
                    jo.invoke()
                }
            })
    }

    /**
     * Picks an ad tag from the bean's level, with any level other than 1 or 2 using the third tag,
     * then calls function from onAdLoaded, onAdFailed and onAdDismissed; with ads disabled or
     * isFree true, function runs at once.
     */
    private fun checkAndShowAd(
        activity: Activity,
        bean: HairChangeBean,
        isFree:Boolean,
        function: () -> Unit
    ) {
        if (AdConfig.isAdEnabled() && !isFree) {
            val tag = when (bean.level) {
                1 -> AdTag.AD_44006
                2 -> AdTag.AD_44007
                3 -> AdTag.AD_44008
                else -> AdTag.AD_44008
            }
            // The loading dialog is hidden on load, show or failure.
            LoadingDialogHelper.showLoading()
            AdController.AdControllerBuilder(tag).showOnLoad()
                .toast(StringDecoder.decode(""))
                .container(AdViewContainer())
                .listener(object : AdEventListener() {
                    override fun onAdLoaded(controller: AdController) {
                        LoadingDialogHelper.hideLoading()
                        function.invoke()
                    }

                    override fun onAdFailed(controller: AdController) {
                        LoadingDialogHelper.hideLoading()
                        function.invoke()
                    }

                    override fun onAdClosed(controller: AdController) {
                        super.onAdClosed(controller)
                        AdConfig.markAdClosed()
                    }

                    override fun onAdShowed(controller: AdController) {
                        LoadingDialogHelper.hideLoading()
                    }

                    override fun onAdDismissed(controller: AdController) {
                        super.onAdDismissed(controller)
                        function.invoke()
                    }
                })
                .build().showAd(activity)
            return
        }
        function.invoke()
    }

    /**
     * Builds the request body from gender, level, the uploaded URL and a constant 1.
     */
    private fun requestHairChange(activity: Context, level: Int, url: String, isFree: Boolean) {
        val jsonObject = JSONObject().apply {
            put(StringDecoder.decode(""), gender)
            put(StringDecoder.decode(""), level)
            put(StringDecoder.decode(""), url)
            put(StringDecoder.decode(""), 1)
        }
        ApiClient().requestHairChange(jsonObject, object : JsonFetcher.ResultCallback {
            override fun onSuccess(obj: JSONObject?) {
                var ok = false
                obj?.let {
                    val string = it.optString(StringDecoder.decode(""))
                    val resultBean = GsonUtils.fromJson(string, HairResultBean::class.java)
                    resultBean?.let { bean ->
                        Tag.infoTag(StringDecoder.decode("") + bean.resultUrl)
                        // Stores the result on the bean whose level matches the request, not on
                        // the selected one; first throws if no bean has that level.
                        val hairChangeBean = beans.first { it.level == level }
                        hairChangeBean.hairResultBean = bean
                        hairChangeBean.isFree = isFree
                        // Sent through the handler so the resultReady flag and reportUnlock are
                        // handled on the main thread.
                        handler.obtainMessage(MSG_RESULT_READY).sendToTarget()
                        ok = true
                    }
                }
                // A null response, an unparseable result or a null parsed bean all end up here.
                if (!ok) {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    resetState()
                }
            }

            override fun onFailure(obj: JSONObject?) {
                ToastUtils.showShort(StringDecoder.decode(""))
                resetState()
            }

        })
    }

    /**
     * Removing every queued message cancels a pending delayed MSG_GENERATE_DONE, so a failed run
     * cannot later set pending; state -1 tells the listener that making failed.
     */
    private fun resetState() {
        handler.removeCallbacksAndMessages(null)
        pending = false
        resultReady = false
        listener?.onMakingStateChanged(MakingMessage(-1))
    }

    /**
     * The remote path is the device path followed by the local file name, and the upload reads the
     * cached copy of the file.
     */
    private fun uploadToOss(context: Context, localMedia: LocalMedia, uo: (String) -> Unit) {
        val parameters = OssParameters().apply {
            this.ossFilePath =
                OssManager.OssPaths.getDevicePath() + localMedia.fileName
            this.contentType = OssManager.OssPaths.prefix
            this.path = localMedia.cacheFileName
        }
        OssManager.upload(context, parameters, object : UploadCallback {
            override fun onFailure() {
                // Maps failure to an empty string so the caller's emptiness check handles it.
                uo.invoke("")
            }

            override fun onSuccess(str: String) {
                uo.invoke(str)
            }
        })
    }

    fun setGender(gender: Int) {
        this.gender = gender
    }

    val thirdBean: HairChangeBean get() = beans[2]

    //按钮 解锁 和 开通VIP解锁---------E

    fun saveSelectedResult(context: Context) {
        val bean =
            if (selectedIndex in 0 until beans.size)
                beans[selectedIndex]
            else return
        // Only an unlocked item with a non-null result URL is saved; otherwise nothing happens and
        // the listener is not called.
        if (!bean.isUnlock)
            return
        bean.hairResultBean?.resultUrl?.let {
            MediaSaver.saveImage(context, it, object : SaveCallback {
                override fun onSuccess() {
                    listener?.onSaveSuccess(bean)
                }

                override fun onError(e: MediaSaveError) {
                    listener?.onSaveFailed(bean, e)
                }
            })
        }
    }

    fun setListener(oz: HairChangeListener) {
        this.listener = oz
    }

    /**
     * Joins the extName of each unlocked bean, each followed by a space, in list order; for
     * example, with the first and third unlocked and named a and c, it returns "a c ".
     */
    fun getUnlockedNames(): String {
        val buffer = StringBuilder("")
        beans.forEach {
            if (it.isUnlock) {
                buffer.append(it.extName + " ")
            }
        }
        return buffer.toString()
    }

    /**
     * Lets callers stop a run in progress through resetState; the listener receives state -1.
     */
    fun reset() {
        resetState()
    }
}
