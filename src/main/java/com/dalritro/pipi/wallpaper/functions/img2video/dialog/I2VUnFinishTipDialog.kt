/*
 * Shows a centered popup with a layout-defined tip that outside taps and Back cannot close, so
 * only its bound dismiss button closes it. The companion show builds the popup, attaches the
 * caller's dismiss listener and displays it. onViewCreated logs a show event and wires the button,
 * whose click logs an event and then dismisses. Show and dismiss both animate with the
 * center-scale type.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.View

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogI2vUnfinishTipBinding

import razerdp.basepopup.BasePopupWindow

import unnamed.AnimType
import unnamed.AnimatorFactory
import unnamed.EventTracker2 as EventTracker
import unnamed.StringDecoder

/**
 * 图片转换视频：未完成提示对话框
 */
class I2VUnFinishTipDialog(context: Context) : BasePopupWindow(context) {
    init {
        // Together with the next line, this leaves the dismiss button as the only user exit.
        setOutSideDismiss(false)
        setBackPressEnable(false)
        popupGravity = Gravity.CENTER
        setContentView(R.layout.dialog_i2v_unfinish_tip)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        EventTracker.trackShow(StringDecoder.decode(""), StringDecoder.decode(""))
        val focusViewBinding = DialogI2vUnfinishTipBinding.bind(contentView)
        focusViewBinding.dismissButton.setOnClickListener { onDismissClick(it) }
    }

    /**
     * 点击返回
     *
     * @param view
     */
    private fun onDismissClick(view: View) {
        EventTracker.trackClick(StringDecoder.decode(""), StringDecoder.decode(""))
        // Dismissing here runs the listener attached in show.
        dismiss()
    }

    override fun onCreateShowAnimator(w: Int, h: Int): Animator =
        AnimatorFactory.get().build(AnimType.CENTER_SCALE).showAnimator()

    override fun onCreateDismissAnimator(): Animator =
        AnimatorFactory.get().build(AnimType.CENTER_SCALE).dismissAnimator()

    companion object {
        /**
         * 显示
         *
         * @param context
         */
        fun show(context: Context, listener: BasePopupWindow.OnDismissListener) {
            I2VUnFinishTipDialog(context).apply {
                // The listener is set before showing, so it is in place for any dismissal.
                setOnDismissListener(listener)
            }.showPopupWindow()
        }
    }
}
