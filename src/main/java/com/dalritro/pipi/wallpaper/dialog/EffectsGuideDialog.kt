/*
 * A full-screen guide popup for an effect material plays a finger animation and offers a confirm
 * button, while a tap on the root closes it. closeState records how the guide was closed.
 * Confirming sets it to 1 before dismissing, so onDismiss skips its "closed without confirming"
 * event. Every other dismissal leaves it at 0 and reports that event. Detaching reports another
 * event and sets a shared-preferences flag through markGuideShown; isGuideShown reads that flag.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.EventTracker2
import unnamed.StringDecoder

class EffectsGuideDialog(
    context: Context,
    var bean: MaterialBean,
    private var listener: GuideListener
) : BaseFullScreenPopupView(context) {

    /**
     *  关闭的状态
     *  0: 未通过确认按钮关闭
     *  1: 点击确认
     */
    var closeState = 0

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_effects_guide
    }

    interface GuideListener {
        fun onGuideConfirmed(bean: MaterialBean)
    }

    /**
     * closeState is still 0 here unless the confirm button set it, so only closes that did not
     * confirm report this event.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (closeState == 0) {
            //关闭页面未点击确认
            EventTracker2.track(
                StringDecoder.decode(""), EventTracker2.buildParams(
                    testingValue = StringDecoder.decode(""),
                    testingValue1 = StringDecoder.decode(""),
                    orderValue = StringDecoder.decode(""),
                    versionValue = StringDecoder.decode(""),
                    id = bean.materialId.toString(), //选中资源Id
                    name = bean.name.toString(), //  素材名称
                    faceType = bean.faceType,
                )
            )
        }
    }


    /**
     * Whatever closed the guide, leaving the window records it as shown, so isGuideShown returns
     * true from then on.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventTracker2.track(
            StringDecoder.decode(""), EventTracker2.buildParams(
                testingValue = StringDecoder.decode(""),
                testingValue1 = StringDecoder.decode(""),
                versionValue = StringDecoder.decode(""),
                id = bean.materialId.toString(), //选中资源Id
                name = bean.name.toString(), //  素材名称
                faceType = bean.faceType,
            )
        )
        markGuideShown()
    }

    override fun onCreate() {
        super.onCreate()
        val anim = AnimationUtils.loadAnimation(context, R.anim.anim_effects_guide_dialog_finger)
        findViewById<ImageView>(R.id.imgFinger).startAnimation(anim)

        // closeState is set before dismiss() so that onDismiss sees the confirmation. The listener
        // is notified after dismissal has been requested, with the same bean the guide was built
        // with.
        findViewById<TextView>(R.id.tvSet).setOnClickListener {
            EventTracker2.track(
                StringDecoder.decode(""), EventTracker2.buildParams(
                    testingValue = StringDecoder.decode(""),
                    testingValue1 = StringDecoder.decode(""),
                    orderValue = StringDecoder.decode(""),
                    versionValue = StringDecoder.decode(""),
                    id = bean.materialId.toString(), //选中资源Id
                    name = bean.name.toString(), //  素材名称
                    faceType = bean.faceType,
                )
            )
            closeState = 1
            dismiss()
            listener.onGuideConfirmed(bean)
        }

        // A tap on the root background closes the guide without changing closeState, so it counts
        // as not confirmed.
        findViewById<View>(R.id.vRoot).setOnClickListener {
            dismiss()
        }
    }

    companion object {
        private val TAG = StringDecoder.decode("")

        /**
         * Reads a boolean preference and returns false when it has never been written.
         */
        fun isGuideShown(): Boolean {
            return SPUtils.getInstance().getBoolean(StringDecoder.decode(""), false)
        }

        /**
         * Stores true in the default SPUtils preferences; onDetachedFromWindow calls this every
         * time the guide leaves the window.
         */
        fun markGuideShown() {
            SPUtils.getInstance().put(StringDecoder.decode(""), true)
        }
    }
}
