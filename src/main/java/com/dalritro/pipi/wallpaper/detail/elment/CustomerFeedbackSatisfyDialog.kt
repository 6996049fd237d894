/*
 * Shows a centered satisfaction survey popup and reports each user action on it to EventTracker2
 * through reportFeedback, which reads the material and path from MakeResultAct.state. show builds
 * the popup so that taps outside it and the back key do not close it. onCreate wires the submit,
 * close, selection and link handlers, then fills radioGroup with options in a later post. Every
 * dismissal ends in onDismiss, which calls resultCallback with true.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.RadioButton
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlinx.android.synthetic.main.dialog_customer_feedback_satisfy.view.*
import unnamed.Callback2
import unnamed.EventTracker2
import unnamed.NavigationHelper
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class CustomerFeedbackSatisfyDialog(
    context: Context,
    var scene: FunctionScene,
    private val resultCallback: Callback2<Boolean>
) : BaseCenterPopupView(context) {

    companion object {


        /**
         * With outside-touch and back-press dismissal turned off, the popup stays open until
         * something calls dismiss, such as the close icon or the submit button.
         */
        fun show(context: Context, scene: FunctionScene, callback: Callback2<Boolean>) {
            XPopup.Builder(context).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(
                CustomerFeedbackSatisfyDialog(
                    context,
                    scene,
                    callback
                )
            ).show()
        }

    }

    /**
     * 上报问卷调查
     */
    private fun reportFeedback(
        actionName: String,
        actionTarget: String = StringDecoder.decode(""),
        optionText: String = ""
    ) {
        // Reporting does nothing when MakeResultAct has no state or its bean is not a
        // MaterialBean, so events fired before a result exists are dropped.
        val shareState = MakeResultAct.state ?: return
        val materialBean = shareState.bean as? MaterialBean ?: return
        val siteName = shareState.path
        // A null videoNo or name is sent as an empty string, so the event is still tracked.
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                actionName,
                actionTarget,
                siteName,
                source = materialBean.videoNo ?: "",
                scene = SceneMapper.sceneName(scene),
                remark = optionText,
                contentName = materialBean.name ?: ""
            )
        )

    }


    /**
     * 动态添加rediobox
     */
    private fun addOptionView(option: String) {
        // Inflating with radioGroup as parent but attachToRoot false gives the button the group's
        // layout params without adding it; addView below attaches it. If the layout root is not a
        // RadioButton, its text stays unset but the view is still added.
        val radioButton =
            LayoutInflater.from(context)
                .inflate(R.layout.layout_customer_feedback_satisfy_radiobutton, radioGroup, false)
                .apply {
                    (this as? RadioButton)?.text = option
                }
        radioGroup.addView(radioButton)

    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_customer_feedback_satisfy
    }

    override fun onDismiss() {
        super.onDismiss()
        // The callback gets true no matter how the popup was closed, whether by submit, the close
        // icon or any other dismiss call.
        resultCallback.call(true)
    }

    override fun onShow() {
        super.onShow()
        reportFeedback("", StringDecoder.decode(""))
    }

    override fun onCreate() {
        super.onCreate()
        tvSubmit.setOnClickListener {
            // RadioGroup returns -1 when nothing is checked, so submitting is blocked with a toast
            // until an option is picked.
            if (radioGroup.checkedRadioButtonId == -1) {
                ToastUtils.showShort(StringDecoder.decode(""))
                return@setOnClickListener
            }
            // The checked id comes from one of the buttons added to this group, and that button's
            // label is sent as optionText.
            val btn = radioGroup.findViewById<RadioButton>(radioGroup.checkedRadioButtonId)
            reportFeedback(StringDecoder.decode(""), optionText = btn.text.toString())
            ToastUtils.showShort(StringDecoder.decode(""))
            dismiss()
        }

        ivClose.setOnClickListener {
            reportFeedback(StringDecoder.decode(""))
            dismiss()
        }

        // Each selection change is reported as it happens, apart from the submit event; the guard
        // skips calls made while no button is checked, such as after the check is cleared.
        radioGroup.setOnCheckedChangeListener { _, _ ->
            if (radioGroup.checkedRadioButtonId == -1) {
                return@setOnCheckedChangeListener
            }
            //选中的那个RadioButton
            val btn = radioGroup.findViewById<RadioButton>(radioGroup.checkedRadioButtonId)

            reportFeedback(StringDecoder.decode(""), optionText = btn.text.toString())

        }
        // The link reports a click and opens the feedback screen but does not dismiss the popup.
        SpanUtils.with(tvMore)
            .append(StringDecoder.decode(""))
            .setClickSpan(Color.parseColor(StringDecoder.decode("")), true) {
                reportFeedback(StringDecoder.decode(""))
                NavigationHelper.openFeedback(context)
            }
            .create()
        // Options are filled in a posted task; removeAllViews first drops any children already in
        // the group, such as ones declared in the layout, so only the helper's options remain.
        radioGroup.post {
            radioGroup.removeAllViews()
            SpecialEffectsModuleHelper.getFeedbackOptions().forEach(::addOptionView)
        }
    }
}
