/*
 * initData fetches the category list in viewModelScope and publishes it through categories. If the
 * request fails, the LiveData keeps whatever value it had before.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.coroutines.launch
import unnamed.StringDecoder

/**
 * 百家姓头像分类
 */
class LastNameAvatarListActVM : ViewModel() {

    private val categoriesData = MutableLiveData<List<CategoryBean>>()

    /**
     * Read-only view of categoriesData for observers. Only this class can write to it.
     */
    val categories: LiveData<List<CategoryBean>> get() = categoriesData

    fun initData() {
        viewModelScope.launch {
            try {
                // Setting value directly is fine because viewModelScope runs on the main thread.
                // Nothing is assigned when the request throws.
                categoriesData.value = Post<List<CategoryBean>>(StringDecoder.decode("")).await()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
