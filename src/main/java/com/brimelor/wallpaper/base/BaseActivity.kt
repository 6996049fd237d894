/*
 * Base activity that sets the layout and runs its init hooks in a fixed order at creation,
 * reapplies the status-bar color and light mode on each start, tracks resumed state, caches found
 * views, and keeps a shared stack of live activities whose last entry is the top one.
 */
package com.brimelor.wallpaper.base

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.BarUtils
import com.brimelor.wallpaper.base.bean.PageTag
import unnamed.IntentExtras

abstract class BaseActivity : AppCompatActivity() {

    /** 返回状态栏颜色 */
    @ColorInt
    open fun getStatusBarColor(): Int = Color.TRANSPARENT

    /** 状态栏是否为浅色模式 */
    open fun isStatusBarLightMode(): Boolean = true

    /** Activity 是否追踪进栈 */
    fun shouldTrackActivity(): Boolean = true

    open fun isSwipeEnabled(): Boolean = true

    @LayoutRes
    abstract fun getLayoutId(): Int

    open fun initView() {}

    open fun initData() {}
    open fun initListener() {}
    open fun initObservers() {}
    open fun initEvent() {}

    open val viewCache: MutableMap<Int, android.view.View> = LinkedHashMap()

    var resumed = false
    var pageTag: PageTag? = null

    private fun applyStatusBar() {
        BarUtils.setStatusBarColor(this, getStatusBarColor())
        BarUtils.setStatusBarLightMode(this, isStatusBarLightMode())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Pushed before the init hooks run, so getTopActivity returns this activity while they
        // execute; onDestroy removes it again.
        if (shouldTrackActivity()) activityStack.add(this)

        // 从 Intent 中读取页面标记
        pageTag = IntentExtras.getPageTag(intent)

        // The layout is set before the hooks so initView and the later hooks can find views.
        setContentView(getLayoutId())
        initView()
        initData()
        initListener()
        initObservers()
        initEvent()
    }

    // 统一在 onStart 应用状态栏
    override fun onStart() {
        super.onStart()
        // Runs on every start, so the bar is restored whenever the activity comes back to the
        // foreground.
        applyStatusBar()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    open fun getCachedView(id: Int): android.view.View? {
        // The return inside the lambda leaves with null before anything is stored, so a missing id
        // is looked up again on the next call.
        return viewCache.getOrPut(id) { findViewById<android.view.View>(id) ?: return null }
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        activityStack.remove(this)
    }

    companion object {
        var activityStack: ArrayList<Activity> = ArrayList()
        fun getTopActivity(): Activity? =
            if (activityStack.size > 0) activityStack[activityStack.size - 1] else null
    }

}
