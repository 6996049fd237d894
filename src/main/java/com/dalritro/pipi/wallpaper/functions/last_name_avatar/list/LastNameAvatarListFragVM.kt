/*
 * Loads one category's materials page by page. The host sets argKeyFirst before calling loadPage,
 * which posts that code together with the page index.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import androidx.lifecycle.ViewModel
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import kotlinx.coroutines.coroutineScope
import unnamed.StringDecoder

/**
 * 一个分类下的百家姓头像：分页加载
 */
class LastNameAvatarListFragVM : ViewModel() {

    /** 分类编码 */
    var argKeyFirst = ""

    /** 分类名称 */
    var argKeySecond = ""

    /**
     * 加载第 index 页，返回头像和是否还有下一页
     */
    suspend fun loadPage(index: Int): Pair<List<LastNameAvatarMaterial>, Boolean> = coroutineScope {
        val list = Post<List<LastNameAvatarMaterial>>(StringDecoder.decode("")) {
            param(StringDecoder.decode(""), argKeyFirst)
            param(StringDecoder.decode(""), index.toString())
        }.await()
        // A page holding PAGE_SIZE or more items counts as "more may follow". For example, 19
        // items ends paging, while a last page of exactly 20 leads to one more request.
        Pair(list, list.size >= PAGE_SIZE)
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
