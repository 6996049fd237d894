/*
 * Runs two permission flows, requestPermission4RW and requestPermission4Camera, each keeping a
 * denial count in SPUtils that persists between runs. A request returns at once if the permissions
 * are already granted. Once the count reaches denyThreshold, it goes straight to a dialog offering
 * the settings screen. Otherwise it passes through an optional pre-request dialog, then a hint
 * dialog shown while the system request runs, with analytics events tagged by the caller's scene.
 * The caller learns the outcome through PermissionCallback, and onDenied is also sent when the
 * user picks the settings screen.
 */
package com.brimelor.base.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.annotation.Keep

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupType
import com.brimelor.base.dialog.Before2RequestPermissionDialog
import com.brimelor.base.dialog.PermissionHintDialog
import com.brimelor.base.dialog.RequestPermissionDialog
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene

import java.lang.ref.WeakReference

import unnamed.EventTracker2
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.UserSession

object PermissionHelper {

    /**
     * Only scene is read in this object: SceneMapper turns it into the sceneName and pageCode of
     * every tracked event, while fromPage is carried but not read here.
     */
    @Keep
    data class Params(val scene : FunctionScene, var fromPage: PageTag, )

    @JvmField
    val rwRequestCountKey = StringDecoder.decode("")
    /**
     * SPUtils key for the camera flow's denial count, used the same way as rwRequestCountKey.
     */
    @JvmField
    val cameraRequestCountKey = StringDecoder.decode("")
    // Number of denials after which the settings dialog is shown instead of the system request
    private val denyThreshold  = if( RomUtils.isVivo() ){ 1 }else{ 2 }
    /**
     * Holds the current hint dialog weakly so this process-wide object does not keep a dismissed
     * dialog, and its Context, alive; null until the first hint is shown.
     */
    private var hintDialogRef : WeakReference<PermissionHintDialog> ?= null

    /**
     * Reads the stored count, 0 if the key was never written; nothing in this object resets it.
     */
    fun getCameraRequestCount(): Int {
        return SPUtils.getInstance().getInt(cameraRequestCountKey, 0)
    }

    /**
     * Stores the count plus one; within this object it is called only after a system denial, so it
     * counts denials rather than requests.
     */
    fun incrementCameraRequestCount() {
        SPUtils.getInstance().put(cameraRequestCountKey, getCameraRequestCount() + 1)
    }

    fun getRwRequestCount(): Int {
        return SPUtils.getInstance().getInt(rwRequestCountKey, 0)
    }

    fun incrementRwRequestCount() {
        SPUtils.getInstance().put(rwRequestCountKey, getRwRequestCount() + 1)
    }

    /**
     * Does nothing if no hint was shown yet or the dialog has already been collected.
     */
    private fun dismissHintDialog(){
        hintDialogRef?.get()?.dismiss()
    }

    /**
     * Dismisses any earlier hint first so at most one hint tracked here is on screen, then shows
     * the new one centered without animation.
     */
    private fun showHintDialog(activity: Context, slogan: String) {
        hintDialogRef?.get()?.dismiss()
        hintDialogRef = WeakReference(PermissionHintDialog(activity, slogan))
        XPopup.Builder(activity)
            .popupType(PopupType.Center)
            .popupAnimation(PopupAnimation.NoAnimation)
            .asCustom(hintDialogRef!!.get())
            .show()
    }

    /**
     * Both buttons close the hint and report onDenied; confirming also launches openAppSettings
     * with requestCode, so a grant made on that screen reaches only the activity's result, not
     * this callback.
     */
    private fun showRequestDialog(activity: Activity, slogan: String,description : String, requestCode:Int, callback: PermissionCallback){
        RequestPermissionDialog.show(activity, slogan, description, object : RequestPermissionDialog.PermissionCallback{
            override fun onConfirm() {
                openAppSettings(activity, requestCode)
                dismissHintDialog()
                callback.onDenied()
                return
            }

            override fun onCancel() {
                dismissHintDialog()
                callback.onDenied()
                return
            }
        })
    }

    /**
     * When UserSession is not verified the dialog is skipped and callback gets true at once;
     * otherwise the choice made in Before2RequestPermissionDialog is passed through.
     */
    private fun doBefore2RequestPermission(activity: Activity, slogan: String, description: String, callback: (Boolean) -> Unit){
        if( !UserSession.isVerified() ){
            callback.invoke(true)
            return
        }

        val dialog = XPopup.Builder(activity).asCustom(Before2RequestPermissionDialog(activity, slogan, description) { granted ->
            callback.invoke(granted)
        })
        dialog.show()
    }

    /**
     * Example off Vivo (denyThreshold 2): the first call, count 0, runs the system request, and a
     * denial stores 1 and reports onDenied. The next call, count 1, requests again, and a denial
     * stores 2 and opens the settings dialog. Any later call sees 2 >= 2 and goes straight to that
     * dialog.
     */
    fun requestPermission4RW(activity: Activity, params: Params, callback: PermissionCallback) {
        if( PermissionUtils.isGranted(
                StringDecoder.decode(""),
                StringDecoder.decode("") ) ){
            callback.onGranted()
            return
        }

        // Checked before any system request, so once the threshold is reached the system prompt is
        // not shown again from here.
        if( getRwRequestCount() >= denyThreshold){
            showRequestDialog(activity, StringDecoder.decode(""), StringDecoder.decode(""), RequestCodes.rwRequestCode, callback)
            return
        }

        // The hint goes up before the request so it stays visible while the system prompt is open;
        // both outcomes below dismiss it.
        doBefore2RequestPermission(activity, StringDecoder.decode(""), StringDecoder.decode("")){ granted ->
            showHintDialog(activity, StringDecoder.decode(""))
            // Logged before the system request, tagged with the mapped scene name and page code.
            EventTracker2.track(
                StringDecoder.decode(""), EventTracker2.createEvent(
                    eventCode1 = StringDecoder.decode(""),
                    eventText1 = StringDecoder.decode(""),
                    eventCode2 = StringDecoder.decode(""),
                    eventText2 = StringDecoder.decode(""),
                    sceneName = SceneMapper.sceneName(params.scene),
                    pageCode = SceneMapper.sceneCode(params.scene),
                )
            )
            // PermissionUtils reports the result later through the SimpleCallback, only after
            // request() is called.
            PermissionUtils.permission(StringDecoder.decode(""), StringDecoder.decode(""))
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        EventTracker2.track(
                            StringDecoder.decode(""), EventTracker2.createEvent(
                                eventCode1 = StringDecoder.decode(""),
                                eventText1 = StringDecoder.decode(""),
                                eventCode2 = StringDecoder.decode(""),
                                eventText2 = StringDecoder.decode(""),
                                sceneName = SceneMapper.sceneName(params.scene),
                                pageCode = SceneMapper.sceneCode(params.scene),
                            )
                        )
                        dismissHintDialog()
                        callback.onGranted()
                    }

                    override fun onDenied() {
                        dismissHintDialog()
                        // Incremented before the when below reads it back, so the first stored
                        // denial is seen as 1.
                        incrementRwRequestCount()
                        EventTracker2.track(
                            StringDecoder.decode(""), EventTracker2.createEvent(
                                eventCode1 = StringDecoder.decode(""),
                                eventText1 = StringDecoder.decode(""),
                                eventCode2 = StringDecoder.decode(""),
                                eventText2 = StringDecoder.decode(""),
                                sceneName = SceneMapper.sceneName(params.scene),
                                pageCode = SceneMapper.sceneCode(params.scene),
                            )
                        )

                        // Compares with fixed values rather than denyThreshold: on Vivo, with
                        // threshold 1, the first denial still yields onDenied, and the settings
                        // dialog comes on the next call through the check above.
                        when( getRwRequestCount() ){
                            0,1->{
                                callback.onDenied()
                                return
                            }
                            else ->{
                                showRequestDialog(activity, StringDecoder.decode(""), StringDecoder.decode(""), RequestCodes.rwRequestCode, callback)
                                return
                            }
                        }
                    }
                })
                .request()
        }
    }

    /**
     * Same flow as requestPermission4RW, with the camera count and cameraRequestCode in place of
     * the RW ones.
     */
    fun requestPermission4Camera(activity: Activity, params: Params, callback: PermissionCallback) {
        if( PermissionUtils.isGranted(StringDecoder.decode("")) ){
            callback.onGranted()
            return
        }

        if( getCameraRequestCount() >= denyThreshold  ){
            showRequestDialog(activity, StringDecoder.decode(""), StringDecoder.decode(""), RequestCodes.cameraRequestCode, callback)
            return
        }

        doBefore2RequestPermission(activity, StringDecoder.decode(""), StringDecoder.decode("")){ granted->
            showHintDialog(activity, StringDecoder.decode(""))
            EventTracker2.track(
                StringDecoder.decode(""), EventTracker2.createEvent(
                    eventCode1 = StringDecoder.decode(""),
                    eventText1 = StringDecoder.decode(""),
                    eventCode2 = StringDecoder.decode(""),
                    eventText2 = StringDecoder.decode(""),
                    sceneName = SceneMapper.sceneName(params.scene),
                    pageCode = SceneMapper.sceneCode(params.scene),
                )
            )
            PermissionUtils.permission(StringDecoder.decode(""))
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        EventTracker2.track(
                            StringDecoder.decode(""), EventTracker2.createEvent(
                                eventCode1 = StringDecoder.decode(""),
                                eventText1 = StringDecoder.decode(""),
                                eventCode2 = StringDecoder.decode(""),
                                eventText2 = StringDecoder.decode(""),
                                sceneName = SceneMapper.sceneName(params.scene),
                                pageCode = SceneMapper.sceneCode(params.scene),
                            )
                        )
                        dismissHintDialog()
                        callback.onGranted()
                    }

                    override fun onDenied() {
                        dismissHintDialog()
                        // Raised before the when reads it, so counts 0 and 1 report onDenied and 2
                        // or more opens the settings dialog.
                        incrementCameraRequestCount()

                        EventTracker2.track(
                            StringDecoder.decode(""), EventTracker2.createEvent(
                                eventCode1 = StringDecoder.decode(""),
                                eventText1 = StringDecoder.decode(""),
                                eventCode2 = StringDecoder.decode(""),
                                eventText2 = StringDecoder.decode(""),
                                sceneName = SceneMapper.sceneName(params.scene),
                                pageCode = SceneMapper.sceneCode(params.scene),
                            )
                        )
                        when( getCameraRequestCount() ){
                            0,1->{
                                callback.onDenied()
                                return
                            }
                            else ->{
                                showRequestDialog(activity, StringDecoder.decode(""), StringDecoder.decode(""), RequestCodes.cameraRequestCode, callback)
                                return
                            }
                        }
                    }
                })
                .request()
        }
    }

    /**
     * Builds an intent from a decoded action with a data URI naming this app's package, and starts
     * it for a result under requestCode so the activity can tell which flow returned. Any
     * exception, such as no activity handling the intent, is only printed and the caller is not
     * told.
     */
    fun openAppSettings(activity: Activity, requestCode : Int) {
        try {
            val intent = Intent(StringDecoder.decode(""))
            val uri = Uri.fromParts(StringDecoder.decode(""), activity.packageName, null)
            intent.data = uri
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Passed through showRequestDialog to startActivityForResult; they are vars, so any code can
     * change them at run time.
     */
    object RequestCodes{
        var rwRequestCode = 65537
        var cameraRequestCode = 65538

    }

    /**
     * onDenied also fires when the user confirms the settings dialog, since the outcome of the
     * settings screen is not known here.
     */
    interface PermissionCallback {
        fun onGranted()
        fun onDenied()
    }

}
