/*
 * A centred popup asks whether to delete a work. onCreate wires the two buttons from the
 * dialog_mine_work_delete layout: Cancel only closes the popup, and Delete reports 0 through the
 * callback and then closes it. showDialog sends an exposure event that is tagged by default with
 * the page tag's info.
 */
package com.dalritro.pipi.wallpaper.mine.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.Callback2
import unnamed.EventTracker2
import unnamed.StringDecoder

/**
 * description :我的作品页删除对话框
 */
@SuppressLint("ViewConstructor")
class MineWorkDeleteDialog(
    context: Context,
    private val pageTag: PageTag,
    private val callback: Callback2<Int>
) : BaseCenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tvDelete).setOnClickListener {
            // The callback fires before dismiss is called, so the caller is told about the delete
            // before the popup begins closing.
            callback.call(0)
            dismiss()
        }
    }

    override fun getImplLayoutId() = R.layout.dialog_mine_work_delete

    private fun showDialog(
        type: String,
        btn: String = pageTag.info,
        pageId: String = StringDecoder.decode("")
    ) {
        EventTracker2.trackExposurePointEvent(
            StringDecoder.decode(""),
            EventTracker2.getKeyValue(StringDecoder.decode(""), btn, type, pageId)
        )
    }

}
