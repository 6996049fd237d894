/*
 * A popup that reports pass or fail for up to two checks given as a list of booleans. Rows are
 * bound in 垜嚫曓渆渆 when the content view arrives. The acknowledge button reports an event and calls
 * 渆垜嚫曓嚫. Entries after the second are never displayed.
 */
package com.luck.picture.lib.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.luck.picture.lib.R
import java.util.Locale
import razerdp.basepopup.BasePopupWindow
import unnamed.EventReporter
import unnamed.PopupAnimEffect
import unnamed.PopupAnimations
import unnamed.StringDecoder

class I2VInvalidDialog(context: Context, val results: List<Boolean>) : BasePopupWindow(context) {
    init {
        嚫嚫垜曓垜渆垜嚫垜曓(Gravity.CENTER)
        嚫垜嚫曓渆嚫嚫曓垜(false)
        嚫嚫曓曓(false)
        嚫嚫渆曓渆嚫渆垜曓曓(R.layout.dialog_i2v_invalid)
    }

    override fun 嚫垜曓渆嚫曓嚫嚫垜渆(): Boolean {
        // The click handler is wired inside this override, which then returns whatever the
        // superclass returns.
        曓嚫嚫渆渆嚫曓().findViewById<View>(R.id.tv_btn_known).setOnClickListener {
            EventReporter.track(StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""))
            渆垜嚫曓嚫()
        }
        return super.嚫垜曓渆嚫曓嚫嚫垜渆()
    }

    override fun 垜嚫曓渆渆(contentView: View) {
        super.垜嚫曓渆渆(contentView)
        EventReporter.track("", StringDecoder.decode(""), StringDecoder.decode(""))
        // For an empty list, the event on the previous line is still reported before 渆垜嚫曓嚫 runs,
        // and no rows are bound.
        if (results.isEmpty()) {
            渆垜嚫曓嚫()
            return
        }
        // The first result sets the icon's selected state and picks the template, which is filled
        // with row number 1. For example, [true, false] gives row 1 the valid text and row 2 the
        // invalid text.
        contentView.findViewById<ImageView>(R.id.iv_check_result_1)
            .isSelected = results.first()
        contentView.findViewById<TextView>(R.id.tv_check_result_1).text =
            String.format(Locale.CHINA,
                if (results.first()) validText else invalidText,
                1)
        // A one-element list hides the second row entirely.
        if (results.size < 2) {
            contentView.findViewById<View>(R.id.ll_check_result_2).visibility = View.GONE
            return
        }
        contentView.findViewById<ImageView>(R.id.iv_check_result_2).isSelected = results[1]
        contentView.findViewById<TextView>(R.id.tv_check_result_2).text =
            String.format(Locale.CHINA,
                if (results[1]) validText else invalidText,
                2)
    }

    override fun 垜曓垜曓嚫渆渆垜(width: Int, height: Int): Animator {
        return PopupAnimations.animator().withEffect(PopupAnimEffect.DIALOG).toShow()
    }

    override fun 曓垜垜曓垜曓嚫渆垜(): Animator {
        return PopupAnimations.animator().withEffect(PopupAnimEffect.DIALOG).toDismiss()
    }

    companion object {
        /**
         * Both templates are decoded once and shared by every instance. Each is formatted with the
         * row number as its only argument.
         */
        private val validText = StringDecoder.decode("")
        private val invalidText = StringDecoder.decode("")

        /**
         * Unlike I2VIdentifyingDialog.show, this listener is required, so it is always attached.
         */
        fun show(context: Context, results: List<Boolean>, onDismissListener: BasePopupWindow.u579cu6e06u579cu56ab) {
            I2VInvalidDialog(context, results).also {
                it.曓曓垜垜曓(onDismissListener)
            }.垜曓嚫渆渆渆渆()
        }
    }
}
