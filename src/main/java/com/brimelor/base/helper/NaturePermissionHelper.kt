/*
 * Runs runtime permission requests for two permission groups and escalates based on denial counts
 * stored in SPUtils. Each request method first reports success if the permissions are already
 * held. Once the stored denial count reaches requestLimit, it shows RequestPermissionDialog, which
 * points to system settings. Below that count, it shows an optional pre-request dialog, then a
 * hint popup, then the PermissionUtils system request. Each denial increments its counter, a
 * second recorded denial switches to the settings dialog, and results reach the caller through
 * PermissionCallback.
 */
package com.brimelor.base.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.dialog.Before2RequestPermissionDialog
import com.brimelor.base.dialog.PermissionHintDialog
import com.brimelor.base.dialog.RequestPermissionDialog
import java.lang.ref.WeakReference
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder
import unnamed.UserSession

object NaturePermissionHelper {

    // SPUtils keys of the denial counters
    @JvmField
    val storageDeniedCountKey = StringDecoder.decode("")
    @JvmField
    val cameraDeniedCountKey = StringDecoder.decode("")
    // denial count from which the settings dialog is shown instead of the system request
    private val requestLimit = if (RomUtils.isVivo()) 1 else 2


    object RequestCodes {

        /**
         * Evaluates as (1 shl 16) or 1 = 65537, and camera gives 65538; these are the request
         * codes passed to startActivityForResult when settings open.
         */
        var storageRequestCode: Int = 1 shl 16 or 1
        var cameraRequestCode: Int = 1 shl 16 or 2
    }

    private fun doBefore2RequestPermission(activity: Activity, permission: String, permissionName: String, callback: (Boolean) -> Unit) {
        // Unverified sessions skip the pre-request dialog and continue at once as if it had
        // returned true.
        if (!UserSession.isVerified()) {
            callback(true)
            return
        }

        // Both callers run their request step whenever this callback fires, without reading the
        // Boolean.
        Before2RequestPermissionDialog(activity, permission, permissionName, callback).let {
            XPopup.Builder(activity).asCustom(it).show()
        }
    }

    fun getCameraDeniedCount(): Int {

        return SPUtils.getInstance().getInt(cameraDeniedCountKey, 0)
    }

    fun getStorageDeniedCount(): Int {
        return SPUtils.getInstance().getInt(storageDeniedCountKey, 0)
    }

    fun increaseStorageDeniedCount() {
        // The count starts from 0 when the key is absent, so the first denial stores 1.
        val newValue = getStorageDeniedCount() + 1
        SPUtils.getInstance().put(storageDeniedCountKey, newValue)
    }

    fun increaseCameraDeniedCount() {
        val newValue = getCameraDeniedCount() + 1
        SPUtils.getInstance().put(cameraDeniedCountKey, newValue)
    }

    fun openAppSettings(activity: Activity, requestCode: Int) {
        try {
            // Any failure to build or start the settings intent is printed and swallowed, so
            // callers get no signal that settings did not open.
            val intent = Intent(StringDecoder.decode(""))
            val uri = Uri.fromParts(StringDecoder.decode(""), activity.packageName, null)
            intent.data = uri
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A weak reference, so this singleton does not hold the popup or its context; once collected,
     * get() returns null and dismiss calls do nothing.
     */
    private var hintDialogRef: WeakReference<PermissionHintDialog>? = null


    private fun showHintDialog(context: Context, hintStr: String) {
        // Dismissing the previous hint first keeps at most one hint popup from this helper on
        // screen.
        hintDialogRef?.get()?.dismiss()
        hintDialogRef = WeakReference(PermissionHintDialog(context, hintStr))
        XPopup.Builder(context).setShadowRadius(0)
            .popupAnimation(PopupAnimation.NoAnimation)
            .asCustom(hintDialogRef!!.get())
            .show()
    }

    private fun dismissHintDialog() {
        hintDialogRef?.get()?.dismiss()
    }


    interface PermissionCallback {

        fun onGranted()

        fun onDenied()
    }

    /**
     * The user's choice in the settings dialog is handled by PermissionDialogCallback with the
     * given request code.
     */
    private fun requestPermissionWithDialog(activity: Activity, permission: String, permissionText: String, requestCode: Int, callback: PermissionCallback) {

        RequestPermissionDialog.show(
            activity,
            permission,
            permissionText,
            PermissionDialogCallback(activity, requestCode, callback)
        )
    }


    fun requestPermission4RW(
        mActivity: Activity, callback: PermissionCallback, requestTitle: String, requestInfo: String, settingTitle: String, settingInfo: String
    ) {

        // Both permissions must already be granted to skip the request.
        if (PermissionUtils.isGranted(StringDecoder.decode(""), StringDecoder.decode(""))) {
            callback.onGranted()
            return
        }

        // Example on a non-vivo device: at count 0 the system request runs, and a denial stores 1
        // and reports onDenied. The next call requests again, and a second denial stores 2 and
        // opens the settings dialog. Every later call comes here directly.
        if (getStorageDeniedCount() >= requestLimit) {

            requestPermissionWithDialog(
                mActivity, settingTitle, settingInfo, RequestCodes.storageRequestCode, callback
            )
            return
        }

        doBefore2RequestPermission(mActivity, requestTitle, requestInfo) {

            // The hint stays up during the system prompt, and RwPermissionCallback dismisses it on
            // either outcome.
            showHintDialog(mActivity, requestInfo)
            PermissionUtils.permission(StringDecoder.decode(""), StringDecoder.decode("")).callback(
                    RwPermissionCallback(callback, mActivity, requestTitle, requestInfo),
                ).request()
        }
    }


    fun requestPermission4Camera(
        mActivity: Activity, callback: PermissionCallback
    ) {
        if (PermissionUtils.isGranted(StringDecoder.decode(""))) {
            callback.onGranted()
            return
        }

        // Uses the same escalation as the storage path, but against the camera counter.
        if (getCameraDeniedCount() >= requestLimit) {

            requestPermissionWithDialog(
                mActivity, StringDecoder.decode(""), StringDecoder.decode(""), RequestCodes.cameraRequestCode, callback
            )
            return
        }

        doBefore2RequestPermission(mActivity, StringDecoder.decode(""), StringDecoder.decode("")) {

            showHintDialog(mActivity, StringDecoder.decode(""))

            PermissionUtils.permission(
                StringDecoder.decode("")
            ).callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        dismissHintDialog()
                        callback.onGranted()
                    }

                    override fun onDenied() {
                        dismissHintDialog()
                        increaseCameraDeniedCount()
                        // The count is re-read after incrementing, so it is at least 1: a value of
                        // 1 reports denial, and 2 or more offers settings.
                        val count = getCameraDeniedCount()
                        when(count) {
                            0, 1 -> {
                                callback.onDenied()
                            }

                            else -> {
                                requestPermissionWithDialog(
                                    mActivity,
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    RequestCodes.cameraRequestCode,
                                    callback
                                )
                            }
                        }
                    }
                }).request()
        }
    }

    private class PermissionDialogCallback(
        private val activity: Activity, private val requestCode: Int, private val callback: PermissionCallback
    ) : RequestPermissionDialog.PermissionDialogListener {
        override fun onPermit() {
            // With no instance available, this returns without opening settings and without
            // notifying the callback.
            val permissionManager = JumpPermissionManagement.GetInstance() ?: return
            when {
                // MIUI and Flyme use the manager's own settings jump; other ROMs go through
                // openAppSettings with requestCode, so the result returns to the activity.
                permissionManager.isMIUI() -> {
                    permissionManager.GoToSetting(activity)
                }

                permissionManager.isFlyme() -> {
                    permissionManager.GoToSetting(activity)
                }

                else -> {
                    try {

                        openAppSettings(activity, requestCode)
                    } catch (e: Exception) {
                        e.printStackTrace()

                        permissionManager.GoToSetting(activity)
                    }
                }
            }

            // Reported as denied right after settings launch; the grant state is not rechecked
            // here.
            callback.onDenied()
        }

        override fun onDeny() {

            // Declining the settings dialog leaves the denial counter unchanged.
            callback.onDenied()
        }
    }

    /**
     * Handles the storage request result and keeps the caller's texts so that a repeated denial
     * can escalate to the settings dialog.
     */
    private class RwPermissionCallback(
        private val callback: PermissionCallback, private val activity: Activity, private val permission1: String, private val permission2: String
    ) : PermissionUtils.SimpleCallback {

        override fun onGranted() {
            dismissHintDialog()
            callback.onGranted()
        }

        override fun onDenied() {
            dismissHintDialog()
            increaseStorageDeniedCount()

            // A first denial only reports onDenied; later ones show the settings dialog, with
            // permission1 and permission2 as its texts.
            when (getStorageDeniedCount()) {

                0, 1 -> {
                    callback.onDenied()
                }

                else -> {
                    requestPermissionWithDialog(
                        activity, permission1, permission2, RequestCodes.storageRequestCode, callback
                    )
                }
            }
        }
    }

}
