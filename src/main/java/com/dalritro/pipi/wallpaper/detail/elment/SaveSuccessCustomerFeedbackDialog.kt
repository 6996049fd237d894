/*
 * A centered popup shown after a save asks whether the result is satisfying and reports analytics
 * events about the saved item. Callers open it through the companion show(), which builds an
 * XPopup with back-press and outside-touch dismissal turned off, so only this class's handlers
 * close it. Choosing an option passes the answer to dislikeCallback and dismisses. The close icon
 * and the back key take the same route through onBackPressed, which calls submitCallback instead.
 * One more event is reported when the view leaves the window.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.Callback2
import unnamed.EventTracker2
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.StringDecoder

/**
 * 保存成功，客户反馈
 * 不满意 、满意
 */
@SuppressLint("ViewConstructor")
class SaveSuccessCustomerFeedbackDialog internal constructor(
    context: Context,
    private val successVisible: Boolean,//成功图标按钮是否显示
    private val scene: FunctionScene,
    private val dislikeCallback: Callback2<Boolean>,//是否满意回调
    private val submitCallback: Callback2<Boolean>//关闭回调
) : BaseCenterPopupView(context) {

    /**
     * Sends nothing when MakeResultAct.state is null or its bean is not a MaterialBean; otherwise
     * it fills the event with the item's path, its video number and name (empty when null) and the
     * scene name from SceneMapper.
     */
    private fun reportFeedback(
        feedbackType: String,
        testType: String = StringDecoder.decode(""),
        isSubmit: String = ""
    ) {
        val decorateItem = MakeResultAct.state ?: return
        val materialBean = decorateItem.bean as? MaterialBean ?: return
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                testingValue = StringDecoder.decode(""),
                testingValue1 = StringDecoder.decode(""),
                orderValue = feedbackType,
                versionValue = testType,
                hdUrl = decorateItem.path,
                id = materialBean.videoNo ?: "",
                actionValue = SceneMapper.sceneName(scene),
                feedbackValue = isSubmit,
                name = materialBean.name ?: ""
            )
        )
    }

    /**
     * Returning true marks the back event as handled. The close icon calls this too, so both exits
     * report, pass true to submitCallback and then dismiss the popup themselves.
     */
    override fun onBackPressed(): Boolean {
        reportFeedback(StringDecoder.decode(""))
        submitCallback.call(true)
        this.dismiss()
        return true
    }

    /**
     * This runs once the popup has left the window, so it adds its event after the event from
     * whichever handler closed the dialog.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        reportFeedback("", StringDecoder.decode(""), StringDecoder.decode(if (successVisible) "" else ""))
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onBackPressed()
        }
        // The icons are swapped to show the dislike choice, and false goes to dislikeCallback;
        // submitCallback is not called on this path.
        findViewById<ConstraintLayout>(R.id.clDispleasure).setOnClickListener {
            reportFeedback(StringDecoder.decode(""))
            findViewById<ImageView>(R.id.ivSatisfy).setImageResource(R.mipmap.ic_feedback_unselect)
            findViewById<ImageView>(R.id.ivDispleasure).setImageResource(R.mipmap.ic_feedback_select)
            dislikeCallback.call(false)
            this.dismiss()

        }
        // Mirror of the dislike handler: it marks the satisfied icon and passes true to
        // dislikeCallback.
        findViewById<ConstraintLayout>(R.id.clSatisfy).setOnClickListener {
            reportFeedback(StringDecoder.decode(""))
            findViewById<ImageView>(R.id.ivSatisfy).setImageResource(R.mipmap.ic_feedback_select)
            findViewById<ImageView>(R.id.ivDispleasure).setImageResource(R.mipmap.ic_feedback_unselect)
            dislikeCallback.call(true)
            this.dismiss()
        }
        // The success icon is shown only when successVisible is true; otherwise it is removed from
        // the layout with GONE.
        findViewById<ImageView>(R.id.ivSuccess).visibility =
            if (successVisible) View.VISIBLE else View.GONE


    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_success_customer_feedback
    }

    companion object {

        fun show(
            context: Context,
            successVisible: Boolean,
            scene: FunctionScene,
            dislikeCallback: Callback2<Boolean>,//是否满意回调
            submitCallback: Callback2<Boolean>//关闭回调
        ) {
            // Because XPopup's own back and outside-touch dismissal are disabled, back presses
            // reach the overridden onBackPressed, which dismisses the popup after reporting.
            XPopup.Builder(context).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .asCustom(
                    SaveSuccessCustomerFeedbackDialog(
                        context, successVisible, scene, dislikeCallback, submitCallback
                    )
                ).show()
        }
    }
}
