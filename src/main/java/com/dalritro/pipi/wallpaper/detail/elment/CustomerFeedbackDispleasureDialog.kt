/*
 * Center popup that asks the user why they are unhappy with a result, offers reasons as radio
 * buttons, and reports each interaction through EventTracker2. The companion show builds it with
 * XPopup so a touch outside does not close it and no shadow is drawn. onCreate wires the submit
 * button, the close icon, selection changes and a clickable text span, then fills the radio group
 * in a posted task. Whichever way the dialog is dismissed, onDismiss calls the callback with true.
 * Events are sent only while MakeResultAct.state holds a MaterialBean.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.Callback2
import unnamed.EventTracker2
import unnamed.NavigationHelper
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class CustomerFeedbackDispleasureDialog(
    context: Context,
    var scene: FunctionScene,
    private val callback: Callback2<Boolean>
) : BaseCenterPopupView(context) {

    /**
     * Runs on every dismissal, from submit, close or any other dismiss, so the callback value
     * never tells the caller which path was taken.
     */
    override fun onDismiss() {
        super.onDismiss()
        callback.call(true)
    }

    /**
     * Reads the shared MakeResultAct.state and returns without reporting when it is null or its
     * bean is not a MaterialBean; a null videoNo or name is sent as an empty string, and detail is
     * carried in the errorInfo field.
     */
    private fun sendEvent(action: String, status: String = StringDecoder.decode(""), detail: String = "") {
        val materialDetailState = MakeResultAct.state ?: return
        val bean = materialDetailState.bean
        val materialBean = if (bean is MaterialBean) bean else null ?: return
        val path = materialDetailState.path
        EventTracker2.report(
            StringDecoder.decode(""),
            EventTracker2.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                action,
                status,
                path,
                videoNo = materialBean.videoNo ?: "",
                func = SceneMapper.toSceneName(scene),
                errorInfo = detail,
                materialName = materialBean.name ?: ""
            )
        )
    }

    override fun onShow() {
        super.onShow()
        sendEvent("", StringDecoder.decode(""))
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener { _ ->
            if (findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId == -1) {
                ToastUtils.showShort(StringDecoder.decode(""))
                return@setOnClickListener
            }
            // The checked button is found inside the group by its id, and its label text becomes
            // the event detail.
            val rdo = findViewById<RadioGroup>(R.id.radioGroup)
                .findViewById<RadioButton>(
                    findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId
                )
            val value = rdo.text.toString()
            sendEvent(StringDecoder.decode(""), detail = value)
            ToastUtils.showShort(StringDecoder.decode(""))
            // Dismissing here leads to onDismiss, which fires the callback.
            dismiss()
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { _ ->
            sendEvent(StringDecoder.decode(""))
            dismiss()
        }
        // Each selection is reported as it happens, so a choice that is later submitted is
        // reported here and again by the submit handler.
        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { _, _ ->
            if (findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId == -1) {
                return@setOnCheckedChangeListener
            }
            val rdo = findViewById<RadioGroup>(R.id.radioGroup)
                .findViewById<RadioButton>(
                    findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId
                )
            val value = rdo.text.toString()
            sendEvent(StringDecoder.decode(""), detail = value)
        }
        val tvMore = findViewById<TextView>(R.id.tvMore)
        // Builds tvMore's text as one colored, underlined clickable span whose click reports an
        // event and then opens the feedback screen.
        SpanUtils.with(tvMore)
            .append(StringDecoder.decode(""))
            .setClickSpan(
                Color.parseColor(StringDecoder.decode("")),
                true
            ) { v: View? ->
                sendEvent(StringDecoder.decode(""))
                NavigationHelper.openFeedback(context)
            }
            .create()
        // Posted so it runs after the view is laid out; it clears whatever buttons the layout
        // holds and adds one per option in list order, so an empty list leaves only the submit
        // toast path.
        findViewById<RadioGroup>(R.id.radioGroup).post {
            val configs = SpecialEffectsModuleHelper.getRadioOptions()
            findViewById<RadioGroup>(R.id.radioGroup).removeAllViews()
            configs.forEach { option -> addRadioButton(option) }
        }
    }

    private fun addRadioButton(option: String) {
        // Inflated against the group for its layout params but not attached, then added
        // explicitly; a root that is not a RadioButton is added without text.
        val view = LayoutInflater.from(context).inflate(
            R.layout.layout_customer_feedback_displeasure_radiobutton,
            findViewById(R.id.radioGroup),
            false
        )
        if (view is RadioButton) {
            view.text = option
        }
        findViewById<RadioGroup>(R.id.radioGroup).addView(view)
    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_customer_feedback_displeasure
    }

    companion object {
        /**
         * Callers use this entry point; the dialog is built and shown in one step.
         */
        fun show(context: Context, scene: FunctionScene, callback: Callback2<Boolean>) {
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .asCustom(CustomerFeedbackDispleasureDialog(context, scene, callback))
                .show()
        }
    }
}
