/*
 * A centered popup that promotes claiming VIP: it shows a guide image chosen by the user's gender,
 * reports an exposure event on show and a click event on the grant button, and hands the close and
 * grant actions to a caller-supplied Callback. The companion show builds it with back-press and
 * outside-touch dismissal turned off, so the close button and the caller's own dismissal are the
 * only exits. onCreate hands further setup to execute() from Executable.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import unnamed.AppInfo
import unnamed.Executable
import com.bumptech.glide.Glide
import unnamed.PayOrder
import unnamed.StatsReporter
import unnamed.StringDecoder
import unnamed.VipDialogBuilder

class GuideGrantVipDialog(
    var activity: Activity,
    var scene: FunctionScene,
    var baseBean: PayOrder?,
    var callback: Callback
) : BaseCenterPopupView(activity), Executable {

    /**
     * onGrant receives the dialog because the grant button does not dismiss it; the caller decides
     * when to close it.
     */
    interface Callback {
        fun onGrant(dialog: GuideGrantVipDialog)
        fun close()
    }

    companion object {
        fun show(
            activity: Activity,
            scene: FunctionScene,
            baseBean: PayOrder? = null,
            callback: Callback
        ) {
            // Both dismissal paths are disabled, so Callback.close is reached only through
            // imgClose.
            VipDialogBuilder.Builder(activity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(
                    GuideGrantVipDialog(activity, scene, baseBean, callback)
                )
                .show()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_guide_grant_vip

    override fun onCreate() {
        super.onCreate()
        execute()
    }

    override fun initEvent() {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            // close fires before dismiss, so the caller sees the dialog still attached.
            callback.close()
            dismiss()
        }
        findViewById<TextView>(R.id.tvGrant).setOnClickListener {
            // Unlike the exposure event in onShow, this event also carries a clickName; a null
            // baseBean yields an empty extName.
            StatsReporter.track(
                StringDecoder.decode(""),
                StatsReporter.buildParams(
                    pageName = StringDecoder.decode(""),
                    moduleName = StringDecoder.decode(""),
                    clickName = StringDecoder.decode(""),
                    actionType = StringDecoder.decode(""),
                    genderCode = AppInfo.getGender().code,
                    sceneName = getSceneStr(),
                    extName = baseBean?.extName ?: ""
                )
            )
            callback.onGrant(this)
        }
    }

    override fun onShow() {
        super.onShow()
        // Runs on every show, so repeated showings report repeated exposures.
        StatsReporter.track(
            StringDecoder.decode(""),
            StatsReporter.buildParams(
                pageName = StringDecoder.decode(""),
                moduleName = StringDecoder.decode(""),
                actionType = StringDecoder.decode(""),
                genderCode = AppInfo.getGender().code,
                sceneName = getSceneStr(),
                extName = baseBean?.extName ?: ""
            )
        )
    }

    override fun initData() {
        // Guide image depends on the user's gender and comes from the app config
        val imageUrl = when (AppInfo.getGender()) {
            // Only BOY gets the male image; every other gender value falls through to the female
            // one.
            GenderEnum.BOY -> AppInfo.getAppConfig()?.imageMale4GuideGrantVip
            else -> AppInfo.getAppConfig()?.imageFemale4GuideGrantVip
        }
        // A missing config or URL leaves imgShow with whatever the layout supplies.
        imageUrl ?: return
        Glide.with(context)
            .load(imageUrl)
            .into(findViewById<ImageView>(R.id.imgShow))
    }

    override fun initView() {

    }


    override fun postData() {

    }

    /**
     * Scenes other than these three report an empty sceneName.
     */
    private fun getSceneStr(): String = when (scene) {
        FunctionScene.IMG_FACE_CHANGE -> StringDecoder.decode("")
        FunctionScene.VIDEO_FACE_CHANGE -> StringDecoder.decode("")
        FunctionScene.HAIR_CHANGE -> StringDecoder.decode("")
        else -> ""
    }


}
