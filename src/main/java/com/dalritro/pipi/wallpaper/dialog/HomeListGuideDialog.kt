/*
 * Full-screen guide that shows one material's thumbnail with an animated finger, inviting the user
 * to tap it for a preview. Tapping the thumbnail closes the guide and calls the caller's
 * ConfirmListener; tapping anywhere else just closes it. onShow, a confirming tap and a close
 * without confirming each log an analytics event tagged with the material's id, name and face
 * type. closeState links the click handler to onDismiss, and onShow stores a shown flag in SPUtils
 * that the companion's isShown reads back.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlinx.android.synthetic.main.dialog_home_list_guide.view.*
import unnamed.DensityUtils
import unnamed.loadImage

/**
 * 简介：模板预览引导
 */
class HomeListGuideDialog(context: Context, var bean: MaterialBean, private var confirmListener: ConfirmListener) :
    BaseFullScreenPopupView(context) {

    interface ConfirmListener {
        fun onConfirm()
    }

    /**
     * Only the preview tap sets this to 1; it stays 0 when the root view closes the dialog, so
     * onDismiss can tell the two cases apart.
     */
    var closeState = 0

    override fun onCreate() {
        super.onCreate()
        // Width for two columns: screen width minus 40dp of margin, halved. For example, a 1080px
        // screen at 3x density gives (1080 - 120) / 2 = 480px for both the card and the image.
        val width = (ScreenUtils.getScreenWidth() - DensityUtils.dp(40, context)) / 2
        cdView.layoutParams = cdView.layoutParams.apply {
            this.width = width
        }
        imgPreView.layoutParams = imgPreView.layoutParams.apply {
            this.width = width
        }

        // A null thumbUrl is replaced by an empty string before loadImage, and the same
        // placeholder is passed for both of its image arguments.
        val img = bean.thumbUrl ?: ""

        imgPreView.loadImage(
            img,
            R.mipmap.img_defalut_item_placeholder, R.mipmap.img_defalut_item_placeholder
        )

        // Starts the finger hint animation from the anim resource as soon as the view is created.
        val animation: Animation = AnimationUtils.loadAnimation(this@HomeListGuideDialog.context, R.anim.anim_home_list_guide_dialog_finger)
        imgFinger.startAnimation(animation)

        imgPreView.setOnClickListener {
            unnamed.EventTracker2.track(unnamed.StringDecoder.decode(""),
                unnamed.EventTracker2.buildEvent(
                    eventChannel = unnamed.StringDecoder.decode(""),
                    eventType = unnamed.StringDecoder.decode(""),
                    eventPage = unnamed.StringDecoder.decode(""),
                    eventPara = unnamed.StringDecoder.decode(""),
                    para = bean.materialId.toString(),
                    tabName = bean.name.toString(),
                    tabId = bean.faceType
                )
            )
            // Set before dismiss so that onDismiss skips the not-confirmed event; onConfirm is
            // called only after dismiss has been requested.
            closeState = 1
            dismiss()
            confirmListener.onConfirm()
        }
        // A tap on the root view leaves closeState at 0, so onDismiss logs it as a close without
        // confirming.
        vRoot.setOnClickListener {
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        if (closeState == 0) {
            unnamed.EventTracker2.track(unnamed.StringDecoder.decode(""),
                unnamed.EventTracker2.buildEvent(
                    eventChannel = unnamed.StringDecoder.decode(""),
                    eventType = unnamed.StringDecoder.decode(""),
                    eventPage = unnamed.StringDecoder.decode(""),
                    eventPara = unnamed.StringDecoder.decode(""),
                    para = bean.materialId.toString(),
                    tabName = bean.name.toString(),
                    tabId = bean.faceType
                )
            )
        }
    }

    override fun onShow() {
        super.onShow()
        unnamed.EventTracker2.track(unnamed.StringDecoder.decode(""),
            unnamed.EventTracker2.buildEvent(
                eventChannel = unnamed.StringDecoder.decode(""),
                eventPage = unnamed.StringDecoder.decode(""),
                eventType = unnamed.StringDecoder.decode(""),
                para = bean.materialId.toString(),
                tabName = bean.name.toString(),
                tabId = bean.faceType
            )
        )
        // Runs on every show, after the event is tracked, so isShown is true after the first
        // appearance even if the preview is never tapped.
        markShown()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_home_list_guide
    }

    companion object {
        private val EMPTY_STRING = unnamed.StringDecoder.decode("")
        fun isShown(): Boolean {
            // Returns false until markShown has written the flag.
            return SPUtils.getInstance().getBoolean(unnamed.StringDecoder.decode(""), false)
        }

        /**
         * 保存显示过弹窗
         */
        fun markShown() {
            SPUtils.getInstance().put(unnamed.StringDecoder.decode(""), true)
        }
    }

}
