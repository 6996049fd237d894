/*
 * A draggable 50 dp floating label, built on DragViewLayout, that opens DebugAct when tapped. The
 * init block makes the layout clickable and adds one styled TextView as its child; putting it on
 * screen still needs addFloatView. A tap is ignored if it comes within a second of the last
 * accepted one, otherwise two permissions are requested, a grant starts DebugAct and a denial
 * shows a short toast.
 */
package com.brimelor.wallpaper.base.modify

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.utils.R

import unnamed.StringDecoder

class SqWindowManagerFloatView(context: Activity) : DragViewLayout(context) {
    init {
        isClickable = true
        val textv = TextView(context)
        textv.text = StringDecoder.decode("")
        textv.textSize = 14f
        textv.gravity = Gravity.CENTER
        textv.setBackgroundResource(R.drawable.bg_debug_view)
        textv.setTextColor(Color.parseColor(StringDecoder.decode("")))
        textv.setOnClickListener {
            onFloatClick(textv,context,it)
        }
        // Converts 50 dp to pixels for a square label, which sets the window's WRAP_CONTENT size.
        val lp1 = RelativeLayout.LayoutParams(ConvertUtils.dp2px(50f), ConvertUtils.dp2px(50f))
        addView(textv, lp1)
    }

    companion object {
        private fun onFloatClick(textv: TextView, context: Activity, view: View) {
            // The debounce is keyed on this TextView, so taps under 1000 ms apart after an
            // accepted one are dropped.
            if (!DebouncingUtils.isValid(textv, 1000)) {
                return
            }
            val request = PermissionUtils.permission(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
            // The callback is set before request() so the result reaches this handler.
            request.callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    // Started from the Activity given at construction, so no new-task flag is
                    // needed.
                    context.startActivity(Intent(context, DebugAct::class.java))
                }

                override fun onDenied() {
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            })
            request.request()
        }
    }
}
