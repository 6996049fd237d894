/*
 * Shows a centered popup whose message names the recommended hair item and offers two buttons,
 * exit and retain. Showing the popup and pressing either button each send a tracking event built
 * from the same item, gender and page fields. Neither click handler calls the callback itself:
 * both only dismiss, and onDismiss reports the outcome. It calls onRetain when the retain button
 * set the flag and close in every other case.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.app.Activity

import androidx.annotation.Keep

import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeBean

import kotlinx.android.synthetic.main.dialog_retain_for_close.view.*

import unnamed.EventTracker2 as EventTracker
import unnamed.StringDecoder
import unnamed.UserSession

/**
 * The callback is a mutable property, so a caller may replace it before dismissal; onDismiss uses
 * whichever instance is set at that moment.
 */
class Retain4CloseDialog(
    activity: Activity,
    private val params: ParamsBean,
    var callback: CloseCallback,
) :
    BaseCenterPopupView(activity) {


    /**
     * Exactly one of these is invoked per dismissal, chosen by the retained flag.
     */
    interface CloseCallback {
        fun close()
        fun onRetain()
    }

    /**
     * Set only by the retain button and never reset, so this instance keeps reporting onRetain on
     * any later dismissal.
     */
    private var retained: Boolean = false

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_retain_for_close
    }


    override fun onCreate() {
        super.onCreate()
        // The message uses recommendTony while every tracking event uses tony, so the text and the
        // analytics may refer to different items.
        val tony = params.recommendTony.extName
        tvMessage.text = buildString {
            append(StringDecoder.decode(""))
            append(tony)
            append(StringDecoder.decode(""))
        }

        tvExit.setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    page = StringDecoder.decode(""),
                    module = StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    target = StringDecoder.decode(""),
                    自定义参数5 = params.tony.extName,
                    性别 = UserSession.getGender().code,
                    所属页面 = params.fromPageTag.info,
                    模板名字ID = params.tony.hairResultBean?.materialId.orEmpty(),
                    模板分类名称 = params.tony.hairResultBean?.name.orEmpty(),
                    权益模板名字ID = params.unLockTony,
                    性别Ai修脸 = params.gender.toString()
                )
            )
            // The exit button reports nothing directly; dismissal reaches onDismiss with retained
            // still false, which calls close.
            dismiss()

        }
        tvRetain.setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    page = StringDecoder.decode(""),
                    module = StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    target = StringDecoder.decode(""),
                    自定义参数5 = params.tony.extName,
                    性别 = UserSession.getGender().code,
                    所属页面 = params.fromPageTag.info,
                    模板名字ID = params.tony.hairResultBean?.materialId.orEmpty(),
                    模板分类名称 = params.tony.hairResultBean?.name.orEmpty(),
                    权益模板名字ID = params.unLockTony,
                    性别Ai修脸 = params.gender.toString()
                )
            )
            // Must be set before dismiss so that onDismiss sees true and calls onRetain rather
            // than close.
            retained = true
            dismiss()
        }
    }


    override fun onDismiss() {
        super.onDismiss()

        // Any dismissal not started by the retain button leaves retained false and ends in close.
        if (retained) {
            callback.onRetain()
        } else {
            callback.close()
        }
    }

    override fun onShow() {
        super.onShow()
        // This impression event omits the action field that both click events send.
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                page = StringDecoder.decode(""),
                module = StringDecoder.decode(""),
                target = StringDecoder.decode(""),
                自定义参数5 = params.tony.extName,
                性别 = UserSession.getGender().code,
                所属页面 = params.fromPageTag.info,
                模板名字ID = params.tony.hairResultBean?.materialId.orEmpty(),
                模板分类名称 = params.tony.hairResultBean?.name.orEmpty(),
                权益模板名字ID = params.unLockTony,
                性别Ai修脸 = params.gender.toString()
            )
        )

    }

    /**
     * Keep stops code shrinking from removing or renaming this class and its properties.
     */
    @Keep
    data class ParamsBean(
        var tony: HairChangeBean,
        var isFree: Boolean,
        var fromPageTag: PageTag,
        var gender: Int,
        var unLockTony: String,
        var recommendTony: HairChangeBean
    )

}
