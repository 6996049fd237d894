/*
 * Base fragment that inflates its layout, reruns view and listener setup on every view creation
 * but the data and loading hooks only on the first, and caches found views until the view is
 * destroyed.
 */
package com.brimelor.wallpaper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.StringDecoder

abstract class BaseFragment : Fragment() {

    /** 布局资源ID */
    abstract fun getLayoutId(): Int

    open fun initData() {}   // 数据初始化（首次创建视图时调用）
    open fun initView() {}   // 视图初始化（findViewById 等）
    open fun initListener() {} // 事件监听初始化
    open fun loadData() {}   // 首次创建视图时调用
    open fun init() {}       // 首次创建视图时调用
    open fun onTabShow() {}  // 所在的主标签被选中时调用

    var initialized = false   // 是否已完成首次初始化
    var userVisible = false   // 用户可见状态
    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()   // View 缓存

    /** 打印当前类名日志 */
    open fun logCurrentClass() {
        Tag.log(StringDecoder.decode("") + javaClass.simpleName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, s: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return LayoutInflater.from(context).inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initialized outlives the view, so when a view is recreated for the same instance only
        // initView and initListener run again.
        if (!initialized) {
            initData()
        }
        initView()
        initListener()
        if (!initialized) {
            lazyInit()
            init()
            loadData()
        }
        initialized = true
    }

    /** 首次创建视图时调用，仅调用一次 */
    open fun lazyInit() {}

    open fun onUserVisible() {}

    open fun onUserInvisible() {}

    open fun getCachedView(id: Int): View? {
        // Returns null without caching when there is no view yet or the id is not found.
        return viewCache.getOrPut(id) { view?.findViewById<View>(id) ?: return null }
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }


}
