/*
 * Decides, for users who are not VIP, which VIP grant popups appear for a feature scene, based on
 * the VIP_GRANT_TEST A/B group. checkAndShowGrantVip shows an entry popup, either at once or after
 * a delay posted on a main-thread handler. doBeforeSave gates a save action behind the same popups
 * and first removes any delayed popup for the video scene. cancelPendingTasks clears that handler.
 */
package com.brimelor.base.vip

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.lxj.xpopup.core.BasePopupView
import com.brimelor.base.ab.ABType
import com.brimelor.base.vip.dialog.GrantVipDialog
import com.brimelor.base.vip.dialog.GrantVipHalfDialog
import com.brimelor.base.vip.dialog.GuideGrantRetainDialog
import com.brimelor.base.vip.dialog.GuideGrantVipDialog
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import unnamed.AbTestManager
import unnamed.BaseBean2
import unnamed.DialogCallback
import unnamed.VipManager

class GrantVipTestHelper(
    var activity: Activity,
    var scene: FunctionScene,
    var listener: BaseBean2? = null
) {

    /**
     * One main-looper handler holds every delayed popup, so a single
     * removeCallbacksAndMessages(null) cancels them all.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {}

    /**
     * The default callback is an empty object, so the dialog can be shown without reacting to its
     * events.
     */
    private fun showGrantVipDialog(callback: DialogCallback = object : DialogCallback{}) {
        GrantVipDialog.show(
            activity,
            VipViewCommon.GrantParams(VipViewCommon.GrantScene.FUNCTION_UNLOCK, function = scene),
            callback
        )
    }

    private fun showGrantVipHalfDialog(callback: DialogCallback = object : DialogCallback{}) {
        GrantVipHalfDialog.show(
            activity,
            VipViewCommon.GrantParams(VipViewCommon.GrantScene.FUNCTION_UNLOCK, function = scene),
            callback
        )
    }

    /**
     * onResult receives 1 only after the full grant dialog opened from here is dismissed.
     */
    private fun showGuideGrantVipDialog(onResult: (Int) -> Unit = {}) {
        GuideGrantVipDialog.show(activity, scene, listener, object : GuideGrantVipDialog.GrantCallback{
            override fun close() {
                // Closing the guide brings up the retain dialog instead of simply leaving.
                GuideGrantRetainDialog.show(activity, scene, object : GuideGrantRetainDialog.Callback{
                    override fun onSave(dialog: GuideGrantRetainDialog) {
                        // Choosing save restarts the guide with the same onResult, so a later
                        // confirm can still report 1 to the original caller.
                        showGuideGrantVipDialog(onResult)
                    }

                    override fun onBack(dialog: GuideGrantRetainDialog) {
                        activity.finish()
                    }
                })
            }

            override fun onConfirm(dialog: GuideGrantVipDialog) {
                // Confirming opens the full grant dialog, and the guide is closed only once that
                // dialog is dismissed.
                showGrantVipDialog(
                    object : DialogCallback {
                        override fun onDismiss() {
                            super.onDismiss()
                            dialog.closeDialog()
                            onResult(1)
                        }
                    }
                )
            }
        })
    }

    /**
     * Returns without showing anything for VIP users or for groups other than 1 and 2, and for
     * scenes other than the three face and hair ones.
     */
    fun checkAndShowGrantVip(){
        if (VipManager.isVip()){
            return
        }
        if (AbTestManager.isInGroup(ABType.VIP_GRANT_TEST, 1)) {
            when (scene) {
                FunctionScene.VIDEO_FACE_CHANGE -> {
                    val appConfig = VipManager.getAppConfig()
                    // The delay is in seconds and defaults to 5 when the config or the field is
                    // null, so 3 posts after 3000 ms and null posts after 5000 ms; a negative
                    // value skips the video popup in group 1.
                    val timeForShowDialog = appConfig?.timeForPopGuideGrantVipDialog ?: 5
                    if (timeForShowDialog >= 0) {
                        handler.postDelayed({
                            showGuideGrantVipDialog()
                        }, timeForShowDialog * 1000L)
                    }
                }

                FunctionScene.IMG_FACE_CHANGE,
                FunctionScene.HAIR_CHANGE -> {
                    showGuideGrantVipDialog()
                }

                else -> {}
                // 其他场景不显示引导弹窗
            }
        } else if (AbTestManager.isInGroup(ABType.VIP_GRANT_TEST, 2)){
            // In group 2, the retain dialog opens whenever the half dialog is shown, and its back
            // action finishes the activity.
            val callback = object : DialogCallback {
                override fun onShow(view: BasePopupView) {
                    GuideGrantRetainDialog.show(activity, scene, object : GuideGrantRetainDialog.Callback{
                        override fun onBack(dialog: GuideGrantRetainDialog) {
                            activity.finish()
                        }
                    })
                }
            }

            when (scene) {
                FunctionScene.VIDEO_FACE_CHANGE -> {
                    val appConfig = VipManager.getAppConfig()
                    val timeForShowDialog = appConfig?.timeForPopGuideGrantVipDialog ?: 5
                    handler.postDelayed({
                        showGrantVipHalfDialog(callback)
                    }, timeForShowDialog * 1000L)
                }
                FunctionScene.IMG_FACE_CHANGE,
                FunctionScene.HAIR_CHANGE -> {
                    showGrantVipHalfDialog(callback)
                }
                else -> {}
                // 其他场景不显示引导弹窗
            }
        }
    }

    fun doBeforeSave(callback: (Int) -> Unit) {
        // 会员用户直接执行
        if (VipManager.isVip()) {
            callback(1)
            return
        }

        if (AbTestManager.isInGroup(ABType.VIP_GRANT_TEST, 1) 
                && scene == FunctionScene.VIDEO_FACE_CHANGE) {
            // Removes the delayed popup posted by checkAndShowGrantVip, so that popup cannot
            // appear on top of this guide.
            handler.removeCallbacksAndMessages(null)
            showGuideGrantVipDialog({
                // The save continues only after a confirmed grant dialog is dismissed; closing the
                // guide and backing out never call it.
                if (it == 1) {
                    callback(1)
                }
            })
        } else if (AbTestManager.isInGroup(ABType.VIP_GRANT_TEST, 2)
                || AbTestManager.isInGroup(ABType.VIP_GRANT_TEST, 3)){
            // Only the video scene posts a delayed popup, so the handler is cleared only in that
            // case.
            if (scene == FunctionScene.VIDEO_FACE_CHANGE) {
                handler.removeCallbacksAndMessages(null)
            }
            showGrantVipHalfDialog(object : DialogCallback {
                override fun onDismiss() {
                    super.onDismiss()
                    // Any dismissal of the half dialog lets the save go ahead.
                    callback(1)
                }

                override fun onShow(view: BasePopupView) {
                    GuideGrantRetainDialog.show(
                        activity,
                        scene,
                        object : GuideGrantRetainDialog.Callback {
                            override fun onBack(dialog: GuideGrantRetainDialog) {
                                activity.finish()
                            }
                        })
                }
            })
        } else {
            // Users in none of the handled groups save at once, with no popup.
            callback(1)
        }
    }

    // 取消待处理任务
    fun cancelPendingTasks() {
        // Drops every callback and message still queued on the handler, so a delayed popup that
        // has not yet appeared never shows.
        handler.removeCallbacksAndMessages(null)
    }
}
