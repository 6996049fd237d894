/*
 * Runs the waiting screen for one face-swap or portrait-driving task. The launcher puts the chosen
 * material and picture into the intent as JSON; initView parses it, shows the thumbnail and
 * submits the task through VideoChangeFaceHelper. While the task runs, the submit callback starts
 * a progress animation and logs a tracking event. On success the code prepares special effects,
 * then either opens MakeResultAct or, for a non-VIP user in the first-make guide, downloads the
 * video and shows the VIP dialog. Back presses, the close icon and the skip text all go through a
 * retain dialog that can cancel the task, and every path reads the scenes, makeData and startTime
 * fields set at startup.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.drake.net.Get
import com.drake.net.utils.scopeNetLife
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.core.FaceTaskVideoInfo
import com.dalritro.pipi.wallpaper.core.RequestTaskParams
import com.dalritro.pipi.wallpaper.core.SubmitTaskBean
import com.dalritro.pipi.wallpaper.core.VideoChangeFaceHelper
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.MakingProgressBar
import com.dalritro.pipi.wallpaper.detail.elment.MakingRetainDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.new_user_guide.FirstMakeAct
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import java.io.File
import kotlin.random.Random
import unnamed.AdController
import unnamed.AdHolder
import unnamed.Callback2
import unnamed.EventTracker2
import unnamed.SubmitTaskCallback
import unnamed.TaskFailure
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.TaskConstants
import unnamed.UserSession
import unnamed.VipCallback
import unnamed.VipStateHelper
import unnamed.loadImage

class MakingAct : BaseActivity() {

    /**
     * Kind of task this screen runs. initView reads it from the intent and falls back to UNKNOWN
     * when the extra is missing or is not a FunctionScene; it then picks the task type, the
     * effects scene and the tracking fields.
     */
    private var functionScene = FunctionScene.UNKNOWN

    /**
     * Parsed launch input. It stays null if parsing fails, and onBackPressed then skips its
     * abandonment event.
     */
    private var makeData: MakeInput? = null

    /**
     * Wall-clock milliseconds at submission, and 0 until submitFaceTask runs. onBackPressed
     * subtracts it from the current time to report elapsed seconds.
     */
    private var startTime: Long = 0

    /**
     * Entry flow. Before initView reads it, it is COMMON. FIRST_MAKE_GUIDE changes which buttons
     * show, what confirming back does, the tracking page name and whether the VIP step runs after
     * success.
     */
    private var businessScene = BusinessScene.COMMON


    override fun getLayoutId(): Int {
        return R.layout.activity_making
    }

    override fun initView() {
        super.initView()
        // The safe casts fall back to defaults, so a missing or wrong-typed extra does not throw.
        functionScene = intent.getSerializableExtra(StringDecoder.decode("")) as? FunctionScene ?: FunctionScene.UNKNOWN
        businessScene = intent.getSerializableExtra(StringDecoder.decode("")) as? BusinessScene ?: BusinessScene.COMMON
        val json = intent.getStringExtra(StringDecoder.decode("")) ?: StringDecoder.decode("")
        // If the JSON cannot be parsed, or anything up to and during submission throws, the stack
        // trace is printed and the activity finishes instead of waiting on a task that was never
        // sent.
        try {
            val makeInput = GsonUtils.fromJson(json, MakeInput::class.java)
            makeData = makeInput

            findViewById<ImageView>(R.id.ivImage).loadImage(makeInput.materialBean.thumbUrl ?: "",
                R.mipmap.img_defalut_item_placeholder,
                R.mipmap.img_defalut_item_placeholder)
            submitFaceTask(makeInput)
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }

    override fun initData() {
        super.initData()
        // The first-make guide shows the skip text in place of the close icon; every other scene
        // shows only the close icon.
        when (businessScene) {
            BusinessScene.FIRST_MAKE_GUIDE -> {
                findViewById<TextView>(R.id.tvPass).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivClose).visibility = View.GONE
            }
            else -> {
                findViewById<TextView>(R.id.tvPass).visibility = View.GONE
                findViewById<ImageView>(R.id.ivClose).visibility = View.VISIBLE
            }
        }
    }

    /**
     * 提交换脸任务
     */
    private fun submitFaceTask(makeInput: MakeInput) {
        // Recorded before the request is made, so the abandonment event measures time since
        // submission started.
        startTime = System.currentTimeMillis()

        // The task type follows the function scene. Any scene other than the three listed falls
        // back to the video face-change type.
        val mFunctionScene = functionScene
        VideoChangeFaceHelper.start(
            this,
            RequestTaskParams(
                makeInput.materialBean.activityId ?: "",
                makeInput.materialBean.videoNo ?: "",
                makeInput.materialBean.materialId ?: "",
                 when (mFunctionScene) {
                     FunctionScene.VIDEO_FACE_CHANGE -> TaskConstants.TaskTypeMapper.videoFaceChange()
                     FunctionScene.IMG_FACE_CHANGE -> TaskConstants.TaskTypeMapper.imgFaceChange()
                     FunctionScene.PORTRAIT_DRIVER -> TaskConstants.TaskTypeMapper.portraitDriver()
                     else -> TaskConstants.TaskTypeMapper.videoFaceChange()
                 },
            ), makeInput.pictureBean, functionScene, object : SubmitTaskCallback {

                override fun onSubmitted(submitTaskBean: SubmitTaskBean) {
                    // The value passed is a random factor from 100 to 299 times the server's
                    // processTime. For example, processTime 20 gives a value between 2000 and
                    // 5980.
                    findViewById<MakingProgressBar>(R.id.makingProgressBar).startAnimation(
                        Random.nextInt(100, 300) * submitTaskBean.processTime
                    )
                    //埋点
                    val behaviorCategory = StringDecoder.decode("")
                    // This event carries the unlock type description, video number, server
                    // processing time and material name, and leaves the behavior result empty.
                    val entryId = makeInput.materialBean.unlockType().des
                    val quantity = makeInput.materialBean.videoNo ?: ""
                    val entryDuration = submitTaskBean.processTime.toString()
                    val entryName = makeInput.materialBean.name ?: ""
                    trackEvent(
                        behavior_category = behaviorCategory,
                        entry_id = entryId,
                        quantity = quantity,
                        entry_duration = entryDuration,
                        entry_name = entryName
                    )
                }

                override fun onSuccess(faceTaskVideoInfo: FaceTaskVideoInfo) {
                    handleTaskFinished(makeInput, faceTaskVideoInfo)
                }

                override fun onFailure(failure: TaskFailure) {
                    val tip = failure.msg
                    // Shows the server message when there is one and a fixed message otherwise,
                    // then closes the screen, since the task will not complete.
                    if (!TextUtils.isEmpty(tip)) {
                        ToastUtils.showShort(tip)
                    } else {
                        ToastUtils.showShort(StringDecoder.decode(""))
                    }
                    finish()
                }
            })
    }

    /**
     * Both branches below run after prepareEffects and the SpecialEffectsModuleHelper reset.
     */
    private fun handleTaskFinished(makeInput: MakeInput, faceTaskVideoInfo: FaceTaskVideoInfo) {
        Tag.log(StringDecoder.decode(""))
        prepareEffects(makeInput.materialBean)
        SpecialEffectsModuleHelper.reset()
        //非vip，且是首次引导，显示支付层
        if (!UserSession.isVip() && businessScene == BusinessScene.FIRST_MAKE_GUIDE) {
            Tag.log(StringDecoder.decode(""))

            downloadVideo(makeInput, faceTaskVideoInfo)
            return
        }
        Tag.log(StringDecoder.decode(""))
        openResultPage(makeInput, faceTaskVideoInfo)
        finish()
    }

    /**
     * 跳转到结果页面
     */
    private fun openResultPage(makeInput: MakeInput, faceTaskVideoInfo: FaceTaskVideoInfo) {

        // The result page gets the material and the category name held by EffectsDetailAct, or an
        // empty string when no material list is held there. The video URL is passed separately as
        // path.
        val state = MakeResultAct.SharedState().apply {
            bean = makeInput.materialBean
            path = EffectsDetailAct.getMaterialListBean()?.category?.categoryName ?: ""
        }
        MakeResultAct.start(
            context = this,
            state = state,
            path = faceTaskVideoInfo.videoUrl,
            functionScene = functionScene,
            businessScene = businessScene
        )
    }

    /**
     * 准备特效资源
     */
    private fun prepareEffects(materialBean: MaterialBean) {
        // Sets the scene before starting the helper. The parameters come from the material: the
        // category name as objectId, the video number as activityEnter, and the event name mapped
        // from the function scene.
        val mSpecialEffectsModuleHelper = SpecialEffectsModuleHelper
        mSpecialEffectsModuleHelper.setScene(functionScene)
        val makeEffectsExtParams = MakeEffectsExtParams().apply {
            bean = materialBean
            objectId = EffectsDetailAct.getMaterialListBean()?.category?.categoryName ?: ""
            activityEnter = materialBean.videoNo ?: ""
            eventType = SceneMapper.eventName(functionScene)
            scene = functionScene
            algExpName = materialBean.name ?: ""
        }
        mSpecialEffectsModuleHelper.start(makeEffectsExtParams)
    }

    /**
     * 加载广告
     */
    private fun loadAd() {
        val builder = AdController.Builder(AdTag.AD_55001).withDefaults()
        val adHolder = AdHolder()
        adHolder.setAdContainer(findViewById<FrameLayout>(R.id.flAd))
        builder.setAdHolder(adHolder).build().load(this)
    }

    /**
     * 显示支付层
     */
    private fun showVipDialog(makeInput: MakeInput, faceTaskVideoInfo: FaceTaskVideoInfo) {

        // The grant scene is FIRST_LAUNCH in the first-make guide and UNKNOWN otherwise, while the
        // function scene passed here is always UNKNOWN.
        VipStateHelper.showVipDialog(this, VipViewCommon.VipParams(
            if (businessScene == BusinessScene.FIRST_MAKE_GUIDE) VipViewCommon.GrantScene.FIRST_LAUNCH else VipViewCommon.GrantScene.UNKNOWN,
            FunctionScene.UNKNOWN,
            makeInput.materialBean,
        ), object :VipCallback{
            // A successful grant opens the result page with the video that has already finished.
            override fun onGrantSuccess() {
                openResultPage(makeInput,faceTaskVideoInfo)
                finish()
            }

            // Closing without a grant leaves the result unseen and returns to the main screen.
            override fun close() {
                MainActivity.start(this@MakingAct)
                finish()
            }

        })
    }

    /**
     * 下载视频
     */
    private fun downloadVideo(makeInput: MakeInput, faceTaskVideoInfo: FaceTaskVideoInfo) {
        // scopeNetLife ties the coroutine to this activity's lifecycle. Any failure while building
        // the path or downloading shows a toast, logs and closes the screen, so showVipDialog runs
        // only after the download completes.
        scopeNetLife {
            val filePath =
                "${getExternalFilesDir(StringDecoder.decode(""))?.absolutePath}${File.separator}${StringDecoder.decode("")}"
            val file = File(filePath)
            // A file left at the target path is removed before the new download starts.
            if (file.exists()) {
                file.delete()
            }
            Get<File>(faceTaskVideoInfo.videoUrl) {
                setDownloadFileName(StringDecoder.decode(""))
                setDownloadDir(filePath)
            }.await()

            showVipDialog(makeInput, faceTaskVideoInfo)
        }.catch { throwable ->
            ToastUtils.showShort(StringDecoder.decode(""))
            Tag.log(StringDecoder.decode(""))
            finish()
        }
    }

    override fun onBackPressed() {

        // Outside the first-make guide, an abandonment event is logged as soon as back is pressed,
        // before the user confirms. Elapsed time uses integer division: pressing back 12700 ms
        // after submission reports 12.
        if (businessScene != BusinessScene.FIRST_MAKE_GUIDE) {
            makeData?.let { makeInput ->
                val processTime = (System.currentTimeMillis() - startTime) / 1000
                //埋点--放弃制作
                val behaviorResult = StringDecoder.decode("")
                val category = StringDecoder.decode("")
                val entryId = makeInput.materialBean.unlockType().des
                val quantity = makeInput.materialBean.videoNo ?: ""
                val entryDuration = processTime.toString()
                trackEvent(
                    behavior_result = behaviorResult,
                    behavior_category = category,
                    entry_id = entryId,
                    quantity = quantity,
                    entry_duration = entryDuration
                )
            }
        }

        // Confirming in the retain dialog cancels the running task and then does the normal back
        // action; in the guide it also starts the main screen and closes FirstMakeAct. Declining
        // leaves the task running and the screen open.
        val dialog = MakingRetainDialog(this@MakingAct, functionScene, businessScene, Callback2 {
                if (it) {
                    when (businessScene) {
                        BusinessScene.FIRST_MAKE_GUIDE ->{
                            //首次制作引导，直接进入首页
                            VideoChangeFaceHelper.cancel()
                            MainActivity.start(this@MakingAct)
                            ActivityUtils.finishActivity(FirstMakeAct::class.java)
                            super.onBackPressed()
                        }
                        else -> {
                            VideoChangeFaceHelper.cancel()
                            super.onBackPressed()
                        }
                    }
                }
            })
        XPopup.Builder(this).asCustom(dialog).show()
    }

    override fun initObservers() {
        super.initObservers()
        // The close icon and the skip text both reuse onBackPressed, so they get the same
        // confirmation dialog.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onBackPressed()
        }
        // The skip text logs its own abandonment event first. It is visible only in the guide,
        // where onBackPressed logs no event, so one event is sent.
        findViewById<TextView>(R.id.tvPass).setOnClickListener {
            //埋点--放弃制作
            val behaviorResult = StringDecoder.decode("")
            val category = StringDecoder.decode("")
            trackEvent(behavior_result = behaviorResult, behavior_category = category)
            onBackPressed()
        }
    }

    /**
     * Fills the page name, category, gender, event type and scene from the activity state and
     * sends one event. Callers pass only the fields they know, and the rest stay empty strings.
     */
    private fun trackEvent(
        behavior_result: String = "",
        behavior_category: String = "",
        entry_id: String = "",
        quantity: String = "",
        entry_duration: String = "",
        entry_name: String = "",
    ) {

        val pageName = when (businessScene) {
            BusinessScene.FIRST_MAKE_GUIDE -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }
        val objectId = EffectsDetailAct.getMaterialListBean()?.category?.categoryName ?: ""
        val sex = UserSession.getGender().code
        val eventType = SceneMapper.eventName(functionScene)
        val scene = SceneMapper.sceneCode(functionScene)

        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildProperties(
                StringDecoder.decode(""),
                pageName,
                behavior_result,
                behavior_category,
                objectId,
                entry_id,
                sex,
                quantity,
                eventType,
                entryDuration = entry_duration,
                entryName = entry_name,
                scene = scene
            )
        )
    }

    /**
     * Launch payload carried through the intent as JSON, so both beans must survive a Gson round
     * trip.
     */
    data class MakeInput(
        val materialBean: MaterialBean,
        val pictureBean: LocalMedia
    )

    companion object Launcher {
        /**
         * Builds the intent with the JSON payload and both scene enums as serializable extras;
         * businessScene defaults to COMMON when the caller omits it.
         */
        fun start(
            ctx: Context,
            materialBean: MaterialBean,
            localMedia: LocalMedia,
            functionScene: FunctionScene,
            businessScene: BusinessScene = BusinessScene.COMMON,
        ) {
            val intent = Intent(ctx, MakingAct::class.java)
            val mMakeInput = MakeInput(materialBean, localMedia)
            val json = GsonUtils.toJson(mMakeInput)
            intent.putExtra(StringDecoder.decode(""), json)
            intent.putExtra(StringDecoder.decode(""), functionScene)
            intent.putExtra(StringDecoder.decode(""), businessScene)
            ctx.startActivity(intent)

         }
    }
}
