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
import unnamed.EventTracker
import unnamed.StringDecoder

/**
 * 图片转换视频：未完成提示对话框
 */
class I2VUnFinishTipDialog(context: Context) : BasePopupWindow(context) {
    init {
        嚫垜嚫曓渆嚫嚫曓垜(false)
        嚫嚫曓曓(false)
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
        渆垜嚫曓嚫()
    }

    override fun 垜曓垜曓嚫渆渆垜(w: Int, h: Int): Animator =
        AnimatorFactory.get().build(AnimType.CENTER_SCALE).showAnimator()

    override fun 曓垜垜曓垜曓嚫渆垜(): Animator =
        AnimatorFactory.get().build(AnimType.CENTER_SCALE).dismissAnimator()

    companion object {
        /**
         * 显示
         *
         * @param context
         */
        fun show(context: Context, listener: BasePopupWindow.垜渆垜嚫) {
            I2VUnFinishTipDialog(context).apply {
                曓曓垜垜曓(listener)
            }.垜曓嚫渆渆渆渆()
        }
    }
}
