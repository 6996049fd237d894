/*
 * Shows a generated hair-change result image and lets the user save it, open a sharing app, or go
 * to the detail page, reporting a tracking event for each action. Callers launch it through
 * Launcher.start, which parks the work item in the static pendingWork and passes only the image
 * URL in the intent. reportShare later reads that static holder, so it must be set before the
 * activity starts, and onDestroy clears it. initData loads the image with Glide, initObservers
 * binds the click handlers, and saveResult wraps MediaSaver with a loading dialog, then either a
 * success dialog or a toast.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.brimelor.wallpaper.utils.AppLinkHelper.AppInfo
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.SaveLoadingDialog
import com.dalritro.pipi.wallpaper.functions.MakeResultSaveSuccessDialog
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import unnamed.Callback2
import unnamed.EventTracker2
import com.bumptech.glide.Glide
import unnamed.MaterialItem
import unnamed.MediaSaver
import com.lxj.xpopup.XPopup
import unnamed.SaveCallback
import unnamed.StringDecoder

class HairChangeMakeResultAct : BaseActivity() {

    /**
     * Read lazily from the launching intent under the same decoded key that start writes, falling
     * back to an empty string when the extra is absent.
     */
    private val imageUrl: String by lazy {
        intent.getStringExtra(StringDecoder.decode("")) ?: ""
    }

    companion object Launcher {
        /**
         * Kept static because only the URL travels in the intent; reportShare reads it and
         * onDestroy resets it to null.
         */
        var pendingWork: BeanHolder? = null

        fun start(context: Context, holder: BeanHolder, imageUrl: String) {
            pendingWork = holder
            val intent = Intent(context, HairChangeMakeResultAct::class.java)
            intent.putExtra(StringDecoder.decode(""), imageUrl)
            context.startActivity(intent)
        }
    }

    /**
     * Carries the item between start and this activity; a null bean means reportShare tracks
     * nothing.
     */
    class BeanHolder {
        var bean: MaterialItem? = null
    }

    // Tracks an event for the pending work; skipped unless it holds a MineWorkBean
    private fun reportShare(action: String, channel: String, note: String) {
        val holder = pendingWork
        val bean = holder?.bean as? MineWorkBean ?: return
        val tag = StringDecoder.decode("")
        val module = StringDecoder.decode("")
        val page = StringDecoder.decode("")
        // A null materialId is sent as an empty string, and the remaining buildEvent slots are
        // filled with null or 0.
        val materialId = bean.materialId
        EventTracker2.trackEvent(
            tag, EventTracker2.buildEvent(
                module, page, action, channel, null, null, 0,
                materialId ?: "", null, null, note, 0, null, null, null, null, 0
            )
        )
    }


    /**
     * Reports before opening the app, so the event is recorded ahead of whatever openApp then
     * does; the other share handlers follow the same order.
     */
    private fun shareToDouyin(view: View) {// 分享到抖音
        reportShare(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
        AppLinkHelper.openApp(this, AppInfo.DouYin)
    }

    private fun shareToKuaishou(view: View) {// 分享到快手
        reportShare(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
        AppLinkHelper.openApp(this, AppInfo.KS)
    }

    private fun closePage(view: View) {// 关闭
        finish()
    }

    private fun shareToWechat(view: View) {// 分享到微信
        reportShare(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
        AppLinkHelper.openApp(this, AppInfo.Wechat)
    }

    private fun openDetail(view: View) {
        reportShare(StringDecoder.decode(""), StringDecoder.decode(""), "")
        // The PageTag built from a decoded name tells the detail page where it was opened from.
        HairChangeDetailAct.start(this, PageTag(StringDecoder.decode("")))
    }

    private fun saveResult(view: View) {
        reportShare(StringDecoder.decode(""), StringDecoder.decode(""), "")
        // The button is disabled first so repeated taps cannot start a second save while one runs;
        // both callbacks re-enable it.
        findViewById<LinearLayout>(R.id.llSave).isEnabled = false
        val loadingDialog = SaveLoadingDialog(this)
        // The loading dialog ignores taps outside it, so only the save callbacks can dismiss it.
        XPopup.Builder(this).dismissOnTouchOutside(false).asCustom(loadingDialog).show()
        MediaSaver.saveImage(
            this,
            imageUrl,
            object : SaveCallback {
                override fun onSuccess() {
                    findViewById<LinearLayout>(R.id.llSave).isEnabled = true
                    loadingDialog.dismiss()
                    // On success the loading dialog gives way to a result dialog whose callback
                    // reports which of its two actions was picked, as 0 or 1; other values are
                    // ignored.
                    val dialog = MakeResultSaveSuccessDialog(
                        this@HairChangeMakeResultAct,
                        object : Callback2<Any?> {
                            override fun call(type: Any?) {
                                // Tracks the action reported by the save-success dialog
                                when ((type as Number).toInt()) {
                                    0 -> {
                                        reportShare(StringDecoder.decode(""), StringDecoder.decode(""), "")
                                    }

                                    1 -> {
                                        reportShare(StringDecoder.decode(""), StringDecoder.decode(""), "")
                                    }
                                }
                            }
                        },
                    )
                    XPopup.Builder(this@HairChangeMakeResultAct).asCustom(dialog).show()
                }

                override fun onError(error: MediaSaveError) {
                    findViewById<LinearLayout>(R.id.llSave).isEnabled = true
                    loadingDialog.dismiss()
                    // Only a short toast is shown, and the error details are not passed on to the
                    // user.
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            },
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared holder, so any later reportShare call tracks nothing until start runs
        // again.
        pendingWork = null
    }

    override fun onStart() {
        super.onStart()
        // Runs on each onStart, so this event is reported again whenever the activity returns to
        // the foreground, not just once.
        reportShare("", StringDecoder.decode(""), "")
    }

    override fun initData() {
        super.initData()
        Glide.with(this).asBitmap().load(imageUrl)
            .into(findViewById<ImageView>(R.id.imageView))
    }

    override fun initObservers() {
        super.initObservers()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { closePage(it) }
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener { shareToWechat(it) }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener { shareToDouyin(it) }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener { shareToKuaishou(it) }
        // Tapping the main area opens the detail page instead of saving or sharing.
        findViewById<LinearLayout>(R.id.llMain).setOnClickListener { openDetail(it) }
        findViewById<LinearLayout>(R.id.llSave).setOnClickListener { saveResult(it) }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_hair_change_make_result
    }

}
