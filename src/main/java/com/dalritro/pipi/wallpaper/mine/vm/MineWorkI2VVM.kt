/*
 * Pages the user's image-to-video works, keeps a set of selected work ids, and deletes them all in
 * one request. The page toggles ids with select, calls deleteSelected, and watches refreshSignal
 * for the result. reset drops the selection without sending anything.
 */
package com.dalritro.pipi.wallpaper.mine.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import unnamed.StringDecoder

/**
 * 图生视频作品：分页加载、多选与删除
 */
class MineWorkI2VVM : ViewModel() {

    private val refreshData = MutableLiveData<Boolean>()

    /** 删除结束后通知页面：true 表示删除成功需刷新，false 表示删除失败 */
    val refreshSignal: LiveData<Boolean> = refreshData

    /**
     * The LinkedHashSet keeps ids unique and in the order they were selected, which is the order
     * the delete request sends them.
     */
    private val selectedIds = LinkedHashSet<Int>()

    /** 加载第 index 页，返回作品列表和是否还有下一页 */
    suspend fun loadPage(index: Int): Pair<List<I2VWorkItem>, Boolean> = coroutineScope {
        val list = Post<List<I2VWorkItem>>(StringDecoder.decode("")) {
            json(StringDecoder.decode("") to index, StringDecoder.decode("") to PAGE_SIZE)
        }.await()
        // A page holding PAGE_SIZE or more works means another page may follow.
        list to (list.size >= PAGE_SIZE)
    }

    /** 切换作品的选中状态 */
    fun select(id: Int) {
        // remove returns false when the id is absent, so a single call toggles. Selecting 5 twice
        // leaves it unselected.
        if (!selectedIds.remove(id)) selectedIds.add(id)
    }

    fun isSelected(id: Int): Boolean = selectedIds.contains(id)

    fun hasSelection(): Boolean = selectedIds.isNotEmpty()

    fun deleteSelected() {
        if (selectedIds.isEmpty()) return
        // The ids are copied before launching, so toggles made while the request is running do not
        // change it.
        val ids = JSONArray(selectedIds.toList())
        viewModelScope.launch {
            try {
                coroutineScope {
                    Post<String>(StringDecoder.decode("")) {
                        json(StringDecoder.decode("") to ids)
                    }.await()
                }
                // The selection is cleared only on success. After a failure it stays, so the same
                // delete can be retried.
                selectedIds.clear()
                refreshData.value = true
            } catch (e: Exception) {
                e.printStackTrace()
                refreshData.value = false
            }
        }
    }

    fun reset() {
        selectedIds.clear()
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
