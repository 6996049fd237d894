/*
 * Shows a centered popup that invites the user to be granted VIP for a function scene, with a
 * guide image picked by gender from the app config. The companion show builds it through XPopup,
 * and onShow and the grant button send tracking events with the gender, a scene label and the
 * bean's extra name. Choices go back through GrantCallback: close also dismisses the dialog, while
 * grant passes the dialog to the caller and leaves it open, so the caller decides when it closes.
 */
package com.brimelor.base.vip.dialog

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.base.R
import unnamed.BaseBean
import unnamed.DialogLifecycle
import unnamed.EventTracker2 as EventTracker
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder
import unnamed.VipManager

class GuideGrantVipDialog(
    var activity: Activity,
    var scene: FunctionScene,
    var baseBean: BaseBean?,
    var callback: GrantCallback,
) : BaseCenterPopupView(activity), DialogLifecycle {


    companion object {

        fun show(
            activity: Activity,
            scene: FunctionScene,
            baseBean: BaseBean? = null,
            callback: GrantCallback,
        ) {
            // Touching outside does not dismiss it and no dimmed background is drawn, so the user
            // leaves through the close or grant buttons.
            XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .asCustom(GuideGrantVipDialog(activity, scene, baseBean, callback))
                .show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_guide_grant_vip
    }

    override fun onCreate() {
        super.onCreate()
        execute()
    }

    override fun onShow() {
        // Tracking happens in onShow rather than onCreate, so the event marks the dialog being
        // displayed, not built.
        super.onShow()
        //埋点
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                page = StringDecoder.decode(""),
                module = StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                gender = VipManager.getGender().code,
                scene = getSceneStr(),
                extName = baseBean?.getExtName() ?: ""
            )
        )
    }

    override fun initListeners() {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            // callback.close() runs before dismiss(), so the caller is told while the dialog is
            // still attached.
            callback.close()
            dismiss()
        }
        findViewById<TextView>(R.id.tvGrant).setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    page = StringDecoder.decode(""),
                    module = StringDecoder.decode(""),
                    element = StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    gender = VipManager.getGender().code,
                    scene = getSceneStr(),
                    extName = baseBean?.getExtName() ?: ""
                )
            )
            // There is no dismiss here: the dialog is passed to grant so the caller controls when
            // it closes.
            callback.grant(this)
        }

    }

    private fun getGuideImageUrl(): String? {
        // Only BOY selects the male image, and any other gender value gets the female image. If
        // the app config or its URL is null, the result is null.
        return when (VipManager.getGender()) {
            GenderEnum.BOY -> {
                VipManager.getAppConfig()?.imageMale4GuideGrantVip
            }

            else -> {
                VipManager.getAppConfig()?.imageFemale4GuideGrantVip
            }
        }
    }

    override fun loadImage() {
        // A null URL skips loading, so imgShow stays as the layout defines it.
        getGuideImageUrl()?.let { url ->
            Glide.with(context).load(url).into(findViewById<ImageView>(R.id.imgShow))
        }
    }

    override fun initView() {}

    override fun initData() {}


    interface GrantCallback {
        fun grant(dialog: GuideGrantVipDialog)
        /**
         * Within this class, close is called only from the close icon and grant only from the
         * grant button. Other ways the popup is dismissed reach neither.
         */
        fun close()
    }


    /**
     * Only the image face change, hair change and video face change scenes get a label. Every
     * other scene is tracked with an empty string.
     */
    private fun getSceneStr() = when (scene) {
        FunctionScene.IMG_FACE_CHANGE -> StringDecoder.decode("")
        FunctionScene.HAIR_CHANGE -> StringDecoder.decode("")
        FunctionScene.VIDEO_FACE_CHANGE -> StringDecoder.decode("")
        else -> ""
    }

}
