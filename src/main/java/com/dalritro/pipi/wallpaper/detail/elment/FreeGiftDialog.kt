/*
 * Shows a full-width centered popup offering a free gift and logs its display and each button tap
 * through reportClick. Each event carries the params' objectId, entry source and scene, plus the
 * current user state code. The tap handlers only log, set exitAction and call dismiss. The
 * matching listener method runs later from onDismiss, once the popup closes.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import kotlinx.android.synthetic.main.dialog_free_gift.view.*
import unnamed.EventTracker2
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.UserSession

@SuppressLint("ViewConstructor")
class FreeGiftDialog(
    context: Context,
    private val params: MakeEffectsExtParams,
    private val listener: ActionListener
) : BaseCenterPopupView(context) {
    interface ActionListener {
        /**
         * 点击关闭
         */
        fun close()

        /**
         * 点击确定
         */
        fun onConfirm()
    }

    /**
     * 对话框退出行为
     * 0: 默认，如点击了关闭图标 => listener.close()
     * 1: 点击了设置按钮 => listener.onConfirm()
     */
    private var exitAction: Int = 0

    private fun reportClick(actionName: String, pageName: String = StringDecoder.decode(""), extra: String = StringDecoder.decode("")) {
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""),
                pageName,
                actionName,
                extra,
                params.objectId,
                userType = UserSession.currentUserState().code,
                source = params.activityEnter,
                scene = SceneMapper.sceneName(params.scene),
            )
        )
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_free_gift
    }

    /**
     * Returning the screen width lets the popup span the full width of the screen.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun onDismiss() {
        super.onDismiss()
        // exitAction stays 0 unless llSet was tapped, so closing by any other route calls close.
        // Any value other than 0 or 1 calls neither method.
        when (exitAction) {
            0 -> listener.close()
            1 -> listener.onConfirm()
        }
    }

    override fun onShow() {
        super.onShow()
        reportClick("", extra = StringDecoder.decode(""))
    }

    override fun onCreate() {
        super.onCreate()
        ivClose.setOnClickListener {
            reportClick(StringDecoder.decode(""))
            dismiss()
        }
        llSet.setOnClickListener {
            reportClick(StringDecoder.decode(""))
            // This must be set before dismiss, because onDismiss reads it to choose onConfirm over
            // close.
            exitAction = 1
            dismiss()
        }
    }
}
