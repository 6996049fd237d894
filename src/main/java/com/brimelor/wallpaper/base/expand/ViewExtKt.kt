/*
 * Click throttling through one timestamp shared by all views that use setThrottledClickListener,
 * and a slide-out animation that runs a callback when it ends.
 */
package com.brimelor.wallpaper.base.expand

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.dalritro.pipi.wallpaper.utils.R

/**
 * This is global across views, so a click on one view can suppress the next click on another.
 */
private var lastClickTime: Long = 0

fun getLastClickTime() = lastClickTime
fun setLastClickTime(time: Long) {
    lastClickTime = time
}

// Every click resets the timer, also one that was ignored
fun View.setThrottledClickListener(duration: Long = 1000L, jo: (v: View) -> Unit) =
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        // With the default 1000 ms, clicks at 0, 500 and 1200 run only the first, since 1200 - 500
        // = 700.
        if (currentTimeMillis - lastClickTime >= duration) {
            jo.invoke(it)
        }
        lastClickTime = currentTimeMillis
    }

fun View.slideOutLeft(action: () -> Unit = {}) {
    val left = AnimationUtils.loadAnimation(context, R.anim.slide_out_left)
    left.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) { }
        override fun onAnimationEnd(animation: Animation?) {
            action.invoke()
        }
        override fun onAnimationRepeat(animation: Animation?) { }
    })
    startAnimation(left)
}
