/*
 * Shows a full-screen loading popup while a hair-change result is being made, with the chosen
 * photo and a background and border picked by the style's level. The companion show builds the
 * popup, remembers it through a weak reference and displays it with touch-outside and back-press
 * dismissal turned off, so the companion dismiss is the outside way to close it. On show it
 * records a tracking event and its start time. The close button and the back key both open the
 * retain dialog, whose confirmation runs the caller's onComplete and then dismisses this popup.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.ImageView

import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout

import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeBean

import java.lang.ref.WeakReference

import unnamed.EventTracker2
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder
import unnamed.UserSession

@SuppressLint("ViewConstructor")
class HairChangeMakingLoading(
    private val activity: Activity,
    var paramsBean: ParamsBean,
    var callback: LoadingCallback
) : BaseFullScreenPopupView(activity) {

    companion object {

        /**
         * Holds only the most recently shown popup, weakly so the companion does not keep the view
         * or its activity alive; after a second show, dismiss no longer reaches the first popup.
         */
        private var currentDialog: WeakReference<HairChangeMakingLoading>? = null

        /**
         * 展示
         */
        fun show(activity: Activity, paramsBean: ParamsBean, callback: LoadingCallback) {
            val dialog = HairChangeMakingLoading(activity, paramsBean, callback)
            currentDialog = WeakReference(dialog)
            XPopup.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .hasShadowBg(true)
                .asCustom(dialog)
                .show()
        }

        /**
         * 销毁
         */
        fun dismiss() {
            currentDialog?.get()?.dismiss()
            // Cleared even when the popup was already collected, so a repeated dismiss does
            // nothing.
            currentDialog = null
        }

    }

    /**
     * tony supplies extName for tracking and level for the artwork, isFree chooses the
     * clickLocations value, and gender is sent as text.
     */
    @Keep
    data class ParamsBean(
        var localMedia: LocalMedia?,
        var tony: HairChangeBean,
        var isFree: Boolean,
        var fromPageTag: PageTag,
        var gender: Int
    )

    // 弹窗显示的时间，用于计算停留时长
    private var startTime: Long = 0

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_hair_change_making_loading
    }

    override fun onDismiss() {
        super.onDismiss()
        // Also closes the retain dialog so it does not stay on screen after this popup is gone,
        // for example when the companion dismiss is called.
        HairChangeMakingRetainDialog.dismissCurrent()
    }

    /**
     * Returning true consumes the back key, so the popup stays open and the retain dialog appears
     * instead.
     */
    override fun onBackPressed(): Boolean {
        showMakingRetainDialog()
        return true
    }

    override fun onShow() {
        super.onShow()
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                pageName = StringDecoder.decode(""),
                moduleName = StringDecoder.decode(""),
                elementName = StringDecoder.decode(""),
                module_clothesID = paramsBean.tony.extName,
                clickLocations = StringDecoder.decode(if (paramsBean.isFree) "" else ""),
                genderName = UserSession.getGender().code,
                pageFrom = paramsBean.fromPageTag.info,
                genderType = paramsBean.gender.toString()
            )
        )
        // Read by the close-button handler to report stayTime in milliseconds since the popup
        // appeared.
        startTime = System.currentTimeMillis()
    }

    override fun onCreate() {
        super.onCreate()
        // With no media or no path, the preview keeps whatever the layout shows.
        paramsBean.localMedia?.path?.let {
            Glide.with(activity).load(it).into(findViewById<ImageView>(R.id.imgPreView))
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            EventTracker2.track(
                StringDecoder.decode(""),
                EventTracker2.buildParams(
                    pageName = StringDecoder.decode(""),
                    moduleName = StringDecoder.decode(""),
                    actionName = StringDecoder.decode(""),
                    elementName = StringDecoder.decode(""),
                    module_clothesID = paramsBean.tony.extName,
                    clickLocations = StringDecoder.decode(if (paramsBean.isFree) "" else ""),
                    genderName = UserSession.getGender().code,
                    pageFrom = paramsBean.fromPageTag.info,
                    stayTime = (System.currentTimeMillis() - startTime).toString(),
                    genderType = paramsBean.gender.toString()
                )
            )
            showMakingRetainDialog()
        }

        // Levels 1, 2 and 3 get matching art; any other level, such as 0 or 4, falls back to the
        // level 1 background.
        val bg = findViewById<ConstraintLayout>(R.id.bg)
        bg.setBackgroundResource(
            when (paramsBean.tony.level) {
                1 -> R.mipmap.bg_change_hair_level_1
                2 -> R.mipmap.bg_change_hair_level_2
                3 -> R.mipmap.bg_change_hair_level_3
                else -> R.mipmap.bg_change_hair_level_1
            }
        )
        // Same fallback rule as the background: an unknown level uses the level 1 border.
        val bgImg = findViewById<ImageView>(R.id.imgBorder)
        bgImg.setBackgroundResource(
            when (paramsBean.tony.level) {
                1 -> R.mipmap.img_change_hair_border_level_1
                2 -> R.mipmap.img_change_hair_border_level_2
                3 -> R.mipmap.img_change_hair_border_level_3
                else -> R.mipmap.img_change_hair_border_level_1
            }
        )
    }

    private fun showMakingRetainDialog() {
        // onComplete runs before dismiss, and dismiss then reaches onDismiss, which closes the
        // retain dialog as well.
        HairChangeMakingRetainDialog.show(activity, paramsBean, {
            callback.onComplete()
            dismiss()
        })
    }

    /**
     * Implemented by the caller; invoked each time the retain dialog's confirmation fires.
     */
    interface LoadingCallback {

        fun onComplete()

    }

}
