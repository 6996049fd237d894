/*
 * A centered hint popup that records, in a boolean preference, that it has been dismissed, and
 * sends an analytics event on creation and another on dismissal. The tvSure button only dismisses
 * the popup. onDismiss then stores the flag, so isSupported reads true after the first dismissal.
 * Both events carry a page name and a scene name derived from the scene passed in.
 */
package com.luck.picture.lib.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.luck.picture.lib.R
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import unnamed.EventTracker3
import unnamed.PreferenceHelper
import unnamed.SceneMapper
import unnamed.StringDecoder

class ImgSelectHIntDialog(mContext: Context, val scene: FunctionScene) : BaseCenterPopupView(mContext) {
    /**
     * Kept from the constructor so that onDismiss can write the preference.
     */
    private var context: Context = mContext

    companion object {
        // Preference flag that is set once the dialog has been dismissed
        @JvmField
        val prefKey = StringDecoder.decode("");

        /**
         * Returns false when the flag has never been written, so callers see true only after a
         * dismissal has stored it.
         */
        fun isSupported(context : Context): Boolean {
            return PreferenceHelper.getBoolean(context,prefKey,false)
        }
    }


    /**
     * Does nothing beyond dismissing; the preference write and the event both happen in onDismiss.
     */
    private fun onSureClick(imgSelectHIntDialog: ImgSelectHIntDialog, view: View) {
        imgSelectHIntDialog.dismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_img_select_hint
    }

    override fun onCreate() {
        super.onCreate()
        EventTracker3.track(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            "",
            SceneMapper.getPageName(scene),
            "",
            SceneMapper.getSceneName(scene)
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        // The flag is written before the event is sent, so an exception from tracking cannot leave
        // it unset.
        PreferenceHelper.putBoolean(context, prefKey,true)
        EventTracker3.track(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            "",
            SceneMapper.getPageName(scene),
            "",
            SceneMapper.getSceneName(scene)
        )
    }

    override fun onInitViews() {
        super.onInitViews()
        val textView = findViewById<TextView>(R.id.tvSure)
        textView.setOnClickListener(
            View.OnClickListener { view ->
                this.onSureClick(this, view)
            }
        )
    }
}
