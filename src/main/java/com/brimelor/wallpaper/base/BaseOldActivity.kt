package com.brimelor.wallpaper.base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

/**
 * 旧版 Activity 基类：设置布局后依次 initViews、initData。
 */
abstract class BaseOldActivity : AppCompatActivity() {

    @LayoutRes
    abstract fun getLayoutId(): Int

    /** 是否显示标题栏 */
    open fun needsTitleBar(): Boolean = true

    open fun initViews() {}

    open fun initData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!needsTitleBar()) supportActionBar?.hide()
        setContentView(getLayoutId())
        initViews()
        initData()
    }
}
