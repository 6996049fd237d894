/*
 * Runs a one-screen guide for the video face-change feature: it plays a gender-specific guide
 * video, fetches the material list and keeps the entry matching the user's gender, then lets the
 * user pick media from the make button. The picked media goes through routeSelection, which either
 * opens MakingAct right away or first shows a VIP dialog, an ad-unlock dialog, or both.
 * selectedMaterial is the shared state: it stays null until the material request succeeds with a
 * gender match, and pickMedia refuses to continue without it. Tracking events fire on start, on
 * back and on the make button.
 */
package com.dalritro.pipi.wallpaper.functions.first_make_guide

import android.content.Context
import android.content.Intent
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.functions.video_face_change.EffectsFaceChangeAdUnlockDialog
import com.dalritro.pipi.wallpaper.functions.video_player.MyVideoPlayer
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import org.json.JSONObject
import unnamed.AdLoader2
import unnamed.ApiClient
import unnamed.EventTracker2
import unnamed.JsonFetcher
import unnamed.StringDecoder
import unnamed.UserSession
import unnamed.VipCallback
import unnamed.VipStateHelper

//视频换脸-首次制作引导页
class FirstMakeGuide4VideoFaceChangeAct : BaseActivity() {

    /**
     * Set only by pickMaterialForGender after a successful material request; stays null on
     * failure, on a null response, or when no entry's gender matches the user's.
     */
    private var selectedMaterial: MaterialBean? = null
    /**
     * Built with the activity when the screen is created and released in onDestroy, so one player
     * serves the screen's whole lifetime.
     */
    private val videoPlayer = MyVideoPlayer(this)

    /**
     * 显示VIP解锁弹窗
     */
    private fun showVipUnlock(bean: MaterialBean, media: LocalMedia) {
        val vipParams = VipViewCommon.VipParams(
            VipViewCommon.GrantScene.FUNCTION_UNLOCK,
            FunctionScene.VIDEO_FACE_CHANGE,
            bean
        )
        // Closing the VIP dialog without a reward does not end the flow but falls back to the
        // ad-unlock dialog, so an unverified user in module mode 0 can see both in turn.
        VipStateHelper.showVipDialog(this, vipParams, object : VipCallback {
            override fun onRewarded() = startMaking(bean, media)
            override fun close() {
                super.close()
                showAdUnlockDialog(bean, media)
            }
        })
    }

    private fun showAdUnlockDialog(bean: MaterialBean, media: LocalMedia) {
        // Uses "" as the category name when EffectsDetailAct has no current bean or that bean has
        // no category.
        val categoryName = EffectsDetailAct.currentBean()?.category?.categoryName ?: ""
        val adParams = EffectsFaceChangeAdUnlockDialog.Params(
            bean = bean,
            media = media,
            categoryName = categoryName,
            scene = FunctionScene.VIDEO_FACE_CHANGE,
        )
        // Either outcome closes this guide: a reward first launches MakingAct and then finishes,
        // while a plain close only finishes.
        val unlockCallback = object : EffectsFaceChangeAdUnlockDialog.UnlockCallback {
            override fun onRewarded() {
                startMaking(bean, media)
                finish()
            }

            override fun close() {
                finish()
            }
        }
        EffectsFaceChangeAdUnlockDialog.launcher.show(this, adParams, unlockCallback)
    }


    private fun pickMaterialForGender(list: List<MaterialBean>) {
        val gender = UserSession.getGender().code
        // Each match overwrites the previous one, so the last matching entry wins; for example,
        // with genders [1, 2, 1] and a user code of 1, the third entry is kept.
        list.forEach {
            if (it.gender == gender) {
                selectedMaterial = it
            }
        }
    }

    private fun routeSelection(bean: MaterialBean, data: LocalMedia) {
        // VIP users, or any user when the effects module is ready, skip every unlock dialog and go
        // straight to making.
        if (UserSession.isVip() || SpecialEffectsModuleHelper.isModuleReady()) {
            startMaking(bean, data)
            return
        }
        val spm = SpecialEffectsModuleHelper
        // Only unverified users in module mode 0 get the VIP dialog first; any other mode, and
        // every verified user, go directly to the ad-unlock dialog.
        if (!UserSession.isVerified()) {
            if (spm.getModuleMode() == 0) {
                showVipUnlock(bean, data)
            } else {
                showAdUnlockDialog(bean, data)
            }
        } else {
            showAdUnlockDialog(bean, data)
        }
    }

    private fun startMaking(bean: MaterialBean, media: LocalMedia) {
        // Passes the video face-change function scene and the first-make-guide business scene
        // along with the material and media.
        MakingAct.launcher.launch(
            this,
            bean,
            media,
            FunctionScene.VIDEO_FACE_CHANGE,
            BusinessScene.FIRST_MAKE_GUIDE
        )
    }

    private fun pickMedia() {
        val bean = selectedMaterial
        // Stops here when the material request has not succeeded yet or found no entry for the
        // user's gender.
        if (bean == null) {
            ToastUtils.showShort(StringDecoder.decode(""))
            return
        }
        SpecialEffectsModuleHelper.selectMedia(
            this,
            bean,
            FunctionScene.VIDEO_FACE_CHANGE,
            1,
            object : SpecialEffectsModuleHelper.MediaSelectListener {
                override fun onMediaSelected(data: LocalMedia) {
                    // Reads selectedMaterial again when selection completes rather than reusing
                    // the bean checked above.
                    routeSelection(selectedMaterial!!, data)
                }

                // Cancelling selection leaves the user on the guide with nothing changed.
                override fun onCancel() {
                }
            }
        )
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(
                Intent(context, FirstMakeGuide4VideoFaceChangeAct::class.java)
            )
        }
    }

    /**
     * Records a back event before the default handling; the layout's back button also routes here,
     * so both paths are tracked the same way.
     */
    override fun onBackPressed() {
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildEvent(
                category = StringDecoder.decode(""),
                event = StringDecoder.decode(""),
                eventSource = StringDecoder.decode(""),
                eventSourceType = StringDecoder.decode(""),
                gender = UserSession.getGender().code,
            )
        )
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the guide player after the base teardown so it does not outlive the screen.
        videoPlayer.release3()
    }

    override fun getLayoutId(): Int {
        return R.layout.act_first_make_guide_video_face_change
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so coming back from another activity such as MakingAct records
        // the view again.
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildEvent(
                category = StringDecoder.decode(""),
                event = StringDecoder.decode(""),
                eventSourceType = StringDecoder.decode(""),
                gender = UserSession.getGender().code,
            )
        )
    }

    override fun initListener() {
        super.initListener()
        // Loading is hidden on both success and failure; on failure selectedMaterial simply stays
        // null.
        ApiClient().requestMaterials(object : JsonFetcher.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                AdLoader2.hideLoading()
                json?.let {
                    // The list is parsed from one string field of the response and handed to the
                    // gender match; a null response skips selection entirely.
                    val jsonStr = json.optString(StringDecoder.decode(""))
                    val list =
                        GsonUtils.fromJson<ArrayList<MaterialBean>>(
                            jsonStr,
                            GsonUtils.getListType(MaterialBean::class.java)
                        )
                    pickMaterialForGender(list)
                }
            }

            override fun onFailure2(json: JSONObject?) {
                AdLoader2.hideLoading()
            }
        })
    }

    override fun initData() {
        super.initData()

        // 启动Android View动画
        val rlWrap = findViewById<ImageView>(R.id.imgFinger)
        val fadeInAnimation = AnimationUtils.loadAnimation(
            this,
            R.anim.anim_effects_guide_dialog_finger
        )
        rlWrap.startAnimation(fadeInAnimation)

        // 按性别播放引导视频
        val videoRes =
            if (UserSession.getGender() == GenderEnum.BOY) R.raw.guide_video_boy else R.raw.guide_video_girl
        videoPlayer.playRawResource(
            findViewById<StyledPlayerView>(R.id.surfaceView),
            videoRes
        )
    }

    override fun initObservers() {
        super.initObservers()
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener {
            onBackPressed()
        }
        // The make button records its click before starting media selection, which still stops
        // early with a toast if no material is selected.
        findViewById<TextView>(R.id.tvMake).setOnClickListener {
            EventTracker2.track(
                StringDecoder.decode(""),
                EventTracker2.buildEvent(
                    category = StringDecoder.decode(""),
                    event = StringDecoder.decode(""),
                    eventSource = StringDecoder.decode(""),
                    eventSourceType = StringDecoder.decode(""),
                    gender = UserSession.getGender().code,
                )
            )
            pickMedia()
        }
    }
}
