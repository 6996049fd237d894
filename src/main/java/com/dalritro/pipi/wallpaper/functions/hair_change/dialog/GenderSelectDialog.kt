/*
 * Shows a bottom popup that asks the user to pick a gender and hands the pick to a callback. show
 * builds the popup through XPopup with drag, back-press dismissal and outside-touch dismissal
 * turned off, so the popup closes through a pick or through its own back handling. Each tap sends
 * a tracking event, calls the callback with BOY or GIRL, then dismisses. onDismiss sends another
 * event whenever the popup closes.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context

import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.R

import kotlinx.android.synthetic.main.dialog_change_hair_gender_select.view.*

import unnamed.Callback2
import unnamed.EventTracker2 as EventTracker
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class GenderSelectDialog(context: Context, private val callback: Callback2<GenderEnum>) : BaseBottomPopupView(context) {

    companion object {
        fun show(context: Context, callback: Callback2<GenderEnum>) {
            XPopup.Builder(context).enableDrag(false).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .asCustom(GenderSelectDialog(context, callback)).show()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_change_hair_gender_select

    override fun onCreate() {
        super.onCreate()

        ivMan.setOnClickListener {
            trackClick(StringDecoder.decode(""), StringDecoder.decode(""))
            callback.call(GenderEnum.BOY)
            dismiss()
        }

        ivWoman.setOnClickListener {
            trackClick(StringDecoder.decode(""), StringDecoder.decode(""))
            callback.call(GenderEnum.GIRL)
            dismiss()
        }
    }


    override fun onDismiss() {
        super.onDismiss()

        trackClick("", StringDecoder.decode(""))
    }

    /**
     * When the context is an Activity, back finishes that Activity and returns true, so the base
     * back handling is skipped; otherwise the base handling applies.
     */
    override fun onBackPressed(): Boolean {
        trackClick(StringDecoder.decode(""), StringDecoder.decode(""))

        if (context is Activity) {
            (context as Activity).finish()
            return true
        }
        return super.onBackPressed()
    }

    /**
     * Wraps e and l with two fixed decoded values into event data, then sends it through
     * EventTracker.
     */
    private fun trackClick(e: String, l: String) {
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildEventData(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                e,
                l,
            )
        )
    }
}
