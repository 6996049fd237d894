/*
 * Loads template pages from the server, one POST per page index, and reports whether paging should
 * continue.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.vm

import androidx.lifecycle.ViewModel
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import kotlinx.coroutines.coroutineScope
import unnamed.StringDecoder

/**
 * 图生视频模板列表：分页加载
 */
class I2VListVM : ViewModel() {

    fun pageName(): String = StringDecoder.decode("")

    /**
     * 加载第 index 页，返回模板和是否还有下一页
     */
    suspend fun loadPage(index: Int): Pair<List<I2VListItem>, Boolean> = coroutineScope {
        val list = Post<List<I2VListItem>>(StringDecoder.decode("")) {
            param(StringDecoder.decode(""), index.toString())
        }.await()
        // A page holding at least PAGE_SIZE items counts as "more may follow". With 20 items the
        // result is true, with 7 it is false. A final page of exactly 20 is followed by one
        // further request.
        Pair(list, list.size >= PAGE_SIZE)
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
