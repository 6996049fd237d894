/*
 * Base fragment that takes its view binding from the subclass and then runs initView followed by
 * initData once the view exists. Its own ViewModel type comes from the subclass's second type
 * argument. Fragment- and activity-scoped providers are built only when first needed. Looked-up
 * child views are cached until the view is destroyed.
 */
package com.brimelor.wallpaper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * # Description: Fragment基类
 */


abstract class BaseNatureFragment<VB : ViewBinding, VM : ViewModel> : Fragment(),
    View.OnClickListener {
    private lateinit var fragmentViewModelProvider: ViewModelProvider

    private lateinit var activityViewModelProvider: ViewModelProvider

    /**
     * Set in onCreateView, so reading it through getBinding before then throws because it is
     * lateinit.
     */
    private lateinit var binding: VB

    val viewCache = mutableMapOf<Int, View>()

    // The ViewModel class is the second type argument of the concrete subclass
    private val mViewModel: VM by lazy {
        // Reads type arguments from the runtime class's direct superclass, so the subclass must
        // extend this class with concrete types. NewInstanceFactory then builds the VM through its
        // no-argument constructor.
        val tClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1]
                as Class<VM>
        ViewModelProvider(
            this@BaseNatureFragment,
            ViewModelProvider.NewInstanceFactory()
        ).get(tClass)
    }

    open fun initData() {}
    abstract fun initView()
    abstract fun inflateBinding(layoutInflater: LayoutInflater, container: ViewGroup?): VB

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = inflateBinding(inflater, container)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initData()
    }


    fun getViewModel(): VM = mViewModel

    fun getBinding() = binding

    open fun <T : ViewModel?> getActivityViewModel(modelClass: Class<T>): T {

        // Built on first call. requireActivity throws if the fragment is not attached, and models
        // returned here are shared through that activity's store.
        if (!::activityViewModelProvider.isInitialized) {
            activityViewModelProvider = ViewModelProvider(requireActivity())
        }

        return activityViewModelProvider[modelClass]
    }

    open fun <T : ViewModel?> getFragmentViewModel(modelClass: Class<T>): T {

        if (!::fragmentViewModelProvider.isInitialized) {
            fragmentViewModelProvider = ViewModelProvider(this)
        }

        return fragmentViewModelProvider[modelClass]
    }

    fun setBinding(binding: VB) {
        this.binding = binding
    }

    override fun onClick(v: View?) {}

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops views from the destroyed hierarchy so a recreated view never reads stale entries.
        clearViewCache()
    }

    open fun isAutoLoadEnabled(): Boolean = true

    open fun clearViewCache() {
        viewCache.clear()
    }


    open fun findViewCached(viewId: Int): View? {
        return viewCache.getOrPut(viewId) {
            // Returns null from the whole method, caching nothing, when there is no view or no
            // match.
            view?.findViewById(viewId) ?: return null
        }
    }
}
