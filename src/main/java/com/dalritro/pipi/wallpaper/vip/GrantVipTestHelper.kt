/*
 * Chooses and shows VIP-grant dialogs for a function screen, based on the user's VIP_GRANT_TEST
 * A/B group and the current scene, and skips everything when AppInfo reports the grant as skipped.
 * showVipGrantTest runs on entry and shows a guide or half dialog either at once or after a
 * configured delay. doBeforeSave runs before saving and calls its callback only once the save may
 * go ahead. The only state the two paths share is the main-thread handler. Delayed dialogs wait on
 * it, and doBeforeSave or cancelDelayedCallbacks clear them.
 */
package com.dalritro.pipi.wallpaper.vip

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.lxj.xpopup.core.BasePopupView
import com.brimelor.base.ab.ABType
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.vip.dialog.GrantVipDialog
import com.dalritro.pipi.wallpaper.vip.dialog.GrantVipHalfDialog
import com.dalritro.pipi.wallpaper.vip.dialog.GuideGrantRetainDialog
import com.dalritro.pipi.wallpaper.vip.dialog.GuideGrantVipDialog
import unnamed.AbTestManager
import unnamed.AppInfo
import unnamed.DialogCallback
import unnamed.PayOrder

class GrantVipTestHelper(
    var activity: Activity,
    var scene: FunctionScene,
    var io: PayOrder? = null,
) {

    /**
     * Tied to the main looper, so delayed dialogs are shown on the UI thread. The empty anonymous
     * subclass adds no behaviour.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {}

    fun cancelDelayedCallbacks() {
        // A null token removes every callback and message posted to this handler, so any dialog
        // still waiting to appear is dropped.
        handler.removeCallbacksAndMessages(null)
    }

    fun showVipGrantTest() {
        if (AppInfo.isGrantSkipped()) {
            return
        } else if (AbTestManager.isInGroup(ABType.VIP_GRANT_TEST, 1)) {
            // In group 1, the video scene waits before showing, image and hair scenes show at
            // once, and every other scene shows nothing.
            when (scene) {
                FunctionScene.VIDEO_FACE_CHANGE -> {
                    //延迟秒数取自配置，默认5秒
                    val recommendTime =
                        AppInfo.getAppConfig()?.timeForPopGuideGrantVipDialog ?: 5
                    // A negative configured value turns the delayed dialog off. For example, 3
                    // posts it after 3000 ms, and 0 posts it on the next loop pass.
                    if (recommendTime >= 0) {
                        handler.postDelayed(
                            {
                                showGuideGrantVipDialog()
                            }, recommendTime * 1000L
                        )
                    }
                }
                FunctionScene.IMG_FACE_CHANGE, FunctionScene.HAIR_CHANGE -> {
                    showGuideGrantVipDialog()
                }
                else -> {}
            }
        } else if (AbTestManager.isInGroup(ABType.VIP_GRANT_TEST, 2)) {
            // In group 2, a retain dialog is opened on top as soon as the half dialog appears.
            // Choosing back there finishes the activity.
            val callback: DialogCallback = object : DialogCallback {
                override fun onShow(view: BasePopupView) {
                    GuideGrantRetainDialog.show(activity, scene, object : GuideGrantRetainDialog.Callback {
                        override fun onBack(dialog: GuideGrantRetainDialog) { activity.finish() }
                    })
                }
            }
            when (scene) {
                FunctionScene.VIDEO_FACE_CHANGE -> {
                    val recommendTime =
                        AppInfo.getAppConfig()?.timeForPopGuideGrantVipDialog ?: 5
                    handler.postDelayed({ showHalfDialog(callback) }, recommendTime * 1000L)
                }
                FunctionScene.IMG_FACE_CHANGE,
                FunctionScene.HAIR_CHANGE,
                -> {
                    showHalfDialog(callback)
                }
                else -> {}
            }
        }
    }

    /**
     * The callback always receives 1 in the shown code. On the group-1 video path it fires only
     * after the grant dialog opened from the guide dialog is dismissed.
     */
    fun doBeforeSave(callback: (Int) -> Unit) {
        if (AppInfo.isGrantSkipped()) {
            return callback.invoke(1)
        } else if (AbTestManager.isInGroup(ABType.VIP_GRANT_TEST, 1)
            && scene == FunctionScene.VIDEO_FACE_CHANGE
        ) {
            // Drops the pending delayed guide dialog so it does not appear again over the one
            // opened here.
            handler.removeCallbacksAndMessages(null)
            showGuideGrantVipDialog { if (it == 1) callback.invoke(1) }
        } else if (AbTestManager.isInGroup(ABType.VIP_GRANT_TEST, 2)
            || AbTestManager.isInGroup(ABType.VIP_GRANT_TEST, 3)
        ) {
            // Group 3 gets the half dialog at save time, even though showVipGrantTest shows it
            // nothing on entry.
            if (scene == FunctionScene.VIDEO_FACE_CHANGE) {
                handler.removeCallbacksAndMessages(null)
            }
            showHalfDialog(object : DialogCallback {
                // The save goes ahead on any dismissal of the half dialog, whatever the user chose
                // in it.
                override fun onDismiss() {
                    super.onDismiss()
                    callback.invoke(1)
                }

                override fun onShow(view: BasePopupView) {
                    GuideGrantRetainDialog.show(activity, scene, object : GuideGrantRetainDialog.Callback {
                        override fun onBack(dialog: GuideGrantRetainDialog) { activity.finish() }
                    })
                }
            })
        } else callback.invoke(1)
    }

    private fun showHalfDialog(callback: DialogCallback = object : DialogCallback {}) {
        GrantVipHalfDialog.show(activity,
            VipViewCommon.Params(
                grantScene = VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                functionScene = scene
            ), callback
        )
    }

    /**
     * The default no-op callback suits the entry paths. doBeforeSave passes one that lets the save
     * continue.
     */
    private fun showGuideGrantVipDialog(callback: (Int) -> Unit = {}) {
        GuideGrantVipDialog.show(
            activity,
            scene,
            io,
            object : GuideGrantVipDialog.Callback {
                override fun onGrant(dialog: GuideGrantVipDialog) {
                    showGrantVipDialog(object : DialogCallback {
                        override fun onDismiss() {
                            super.onDismiss()
                            // The guide dialog is refreshed before the caller is told to proceed.
                            dialog.refresh()
                            callback.invoke(1)
                        }
                    })
                }

                override fun close() {
                    // Closing the guide dialog opens the retain dialog. Save reopens the guide
                    // with the same callback, so the save stays gated. Back finishes the activity.
                    GuideGrantRetainDialog.show(activity, scene, object : GuideGrantRetainDialog.Callback {
                        override fun onSave(dialog: GuideGrantRetainDialog) {
                            showGuideGrantVipDialog(callback)
                        }

                        override fun onBack(dialog: GuideGrantRetainDialog) { activity.finish() }
                    })
                }
            }
        )
    }

    private fun showGrantVipDialog(callback: DialogCallback = object : DialogCallback {}) {
        GrantVipDialog.show(
            activity,
            VipViewCommon.Params(
                grantScene = VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                functionScene = scene
            ),
            callback
        )
    }

}
