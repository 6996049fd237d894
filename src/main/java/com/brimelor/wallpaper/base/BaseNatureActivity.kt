/*
 * Generic base activity that creates its ViewBinding and ViewModel by reflecting on the subclass's
 * type arguments, binding first and view model second. onCreate requests portrait, sets the
 * binding root, calls initView, applies the status bar and then runs initWindow; gaining window
 * focus asks AppHolder to show a float window.
 */
package com.brimelor.wallpaper.base

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils
import java.lang.reflect.ParameterizedType
import unnamed.AppHolder
import unnamed.StringDecoder

abstract class BaseNatureActivity<VB : ViewBinding, VM : ViewModel> : AppCompatActivity() {

    // 子类可重写设置状态栏
    open fun getStatusBarColor(): Int = Color.TRANSPARENT

    // 状态栏是否为浅色模式
    open fun isStatusBarLightMode(): Boolean = true

    abstract fun initView(savedInstanceState: Bundle?)

    open fun initWindow() {}

    @JvmField
    var viewCache: MutableMap<Int, android.view.View> = LinkedHashMap()

    // 通过泛型参数反射调用 ViewBinding 的静态方法创建绑定
    val binding: VB by lazy {
        // Needs the concrete class to extend this type directly with concrete type arguments,
        // otherwise the cast or the index fails.
        val type = javaClass.genericSuperclass as ParameterizedType
        val clazz = type.actualTypeArguments[0] as Class<VB>
        // Calls the binding class's method found by the decoded name that takes a LayoutInflater.
        clazz.getDeclaredMethod(StringDecoder.decode(""), LayoutInflater::class.java)
            .invoke(this@BaseNatureActivity, layoutInflater) as VB
    }

    open fun <T : ViewModel> obtainViewModel(c: Class<T>): T {
        if (viewModelProvider == null) {
            viewModelProvider = ViewModelProvider(this)
        }
        return viewModelProvider!!.get(c)
    }

    private var viewModelProvider: ViewModelProvider? = null

    val viewModel: VM by lazy {
        val type = javaClass.genericSuperclass as ParameterizedType
        val clazz = type.actualTypeArguments[1] as Class<VM>
        // NewInstanceFactory needs a public no-argument constructor; the provider keeps one
        // instance per activity and class across configuration changes.
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(clazz)
    }

    open fun getCachedView(id: Int): android.view.View? {
        return viewCache.getOrPut(id) { findViewById<android.view.View>(id) ?: return null }
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    private fun applyStatusBar() {
        BarUtils.setStatusBarColor(this, getStatusBarColor())
        BarUtils.setStatusBarLightMode(this, isStatusBarLightMode())
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 设置竖屏（忽略异常）
        try {
            // Skipped on Android 8.0; any exception from the request is swallowed so creation
            // continues.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {

        }

        // First use of binding inflates the layout, which must happen before initView.
        setContentView(binding.root)
        initView(savedInstanceState)

        applyStatusBar()

        // 扩展窗口
        initWindow()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            AppHolder.showFloatWindow(this)
        }
    }

}
