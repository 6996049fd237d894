/*
 * Bottom popup that asks the user to pick boy or girl, saves the choice through UserSession and
 * logs analytics events when it shows, on each pick and on a close without a pick. The companion's
 * show builds the popup with XPopup. onCreate wires the three image buttons, onShow stores a shown
 * flag in SPUtils that isShown reads later, and onDismiss runs the caller's callback. closeState
 * links the pick handlers to onDismiss: a pick sets it to 1 before calling dismiss, so the
 * no-choice event is skipped.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.dialog_gender_select.view.*
import com.lxj.xpopup.XPopup

class GenderSelectDialog(
    activity: Activity,
    var closeCallback: () -> Unit
) : BaseBottomPopupView(activity) {
    /**
     * Stays 0 until a gender image is tapped; 1 means the dialog closed because of a pick, not the
     * close button or another way of dismissing.
     */
    private var closeState = 0
    private var gender: GenderEnum = GenderEnum.UNKNOWN
    /**
     * Every way of closing comes here. The callback runs after the local gender is reset, so
     * callers must read the saved choice through UserSession, not from this dialog.
     */
    override fun onDismiss() {
        super.onDismiss()
        // Only closes that skip a pick reach this event, because both pick handlers set closeState
        // to 1 first.
        if (closeState == 0) {
            unnamed.EventTracker2.track(unnamed.StringDecoder.decode(""),
                unnamed.EventTracker2.buildEvent(
                    eventChannel = unnamed.StringDecoder.decode(""),
                    eventType = unnamed.StringDecoder.decode(""),
                    eventPage = unnamed.StringDecoder.decode(""),
                    eventPara = unnamed.StringDecoder.decode("")
                )
            )
        }
        gender = GenderEnum.UNKNOWN
        closeCallback.invoke()
    }

    override fun onShow() {
        super.onShow()
        // The flag is written on every show, so isShown becomes true once the dialog has appeared,
        // whether or not a gender was chosen.
        saveShown()
        unnamed.EventTracker2.track(unnamed.StringDecoder.decode(""),
            unnamed.EventTracker2.buildEvent(
                eventChannel = unnamed.StringDecoder.decode(""),
                eventPage = unnamed.StringDecoder.decode(""),
                eventType = unnamed.StringDecoder.decode("")
            )
        )
    }

    override fun onCreate() {
        super.onCreate()
        // A tap on boy switches both images to the boy-selected look, saves BOY and closes the
        // dialog; paraInt 0 marks the boy choice in the event, and the girl handler below uses 1.
        imgBoy.setOnClickListener {
            unnamed.EventTracker2.track(unnamed.StringDecoder.decode(""),
                unnamed.EventTracker2.buildEvent(
                    eventChannel = unnamed.StringDecoder.decode(""),
                    eventType = unnamed.StringDecoder.decode(""),
                    eventPage = unnamed.StringDecoder.decode(""),
                    eventPara = unnamed.StringDecoder.decode(""),
                    paraInt = 0
                )
            )
            imgBoy.setImageResource(R.mipmap.img_gender_boy_sel)
            imgGirl.setImageResource(R.mipmap.img_gender_girl_un_sel)
            gender = GenderEnum.BOY
            unnamed.UserSession.setGender(gender)
            // Must be set before dismiss so that onDismiss sees the pick and leaves out the close
            // event.
            closeState = 1
            dismiss()
        }
        imgGirl.setOnClickListener {
            unnamed.EventTracker2.track(unnamed.StringDecoder.decode(""),
                unnamed.EventTracker2.buildEvent(
                    eventChannel = unnamed.StringDecoder.decode(""),
                    eventType = unnamed.StringDecoder.decode(""),
                    eventPage = unnamed.StringDecoder.decode(""),
                    eventPara = unnamed.StringDecoder.decode(""),
                    paraInt = 1
                )
            )
            imgBoy.setImageResource(R.mipmap.img_gender_boy_un_sel)
            imgGirl.setImageResource(R.mipmap.img_gender_girl_sel)
            gender = GenderEnum.GIRL
            unnamed.UserSession.setGender(gender)
            closeState = 1
            dismiss()
        }
        // Leaves closeState at 0, so onDismiss logs the no-choice event.
        imgClose.setOnClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_gender_select
    }

    companion object {
        private val EMPTY_STRING = unnamed.StringDecoder.decode("")
        
        /**
         * Wraps a new dialog in XPopup's custom-popup builder; the callback runs when that dialog
         * is dismissed.
         */
        fun show(activity: Activity, callback: () -> Unit) {
            XPopup.Builder(activity)
                .asCustom(GenderSelectDialog(activity, callback))
                .show()
        }
        
        /**
         * 是否显示过弹窗
         */
        fun isShown(): Boolean {
            // Returns false when saveShown has never written the flag.
            return SPUtils.getInstance().getBoolean(unnamed.StringDecoder.decode(""), false)
        }
        
        
        /**
         * 保存显示过弹窗
         */
        private fun saveShown() {
            SPUtils.getInstance().put(unnamed.StringDecoder.decode(""), true)
        }
    }

}
