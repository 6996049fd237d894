/*
 * Supplies the quick-entry widget with one category's materials at a time. The last result is
 * cached. A forced call requests the list again, groups the materials by category code, moves on
 * to the next group in turn, then caches that group and delivers it.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.MaterialWidgetBean
import org.json.JSONObject

/**
 * 小组件数据：按分类取一批素材，换一批时取下一个分类
 */
object DataEngine {
    private var current: MaterialWidgetBean? = null
    private var batch = -1

    fun getQuickEntryMaterial(force: Boolean, callback: (MaterialWidgetBean) -> Unit) {
        val cached = current
        // Without force, the cached bean is returned at once and no request is made.
        if (!force && cached != null) {
            callback.invoke(cached)
            return
        }
        MineWorkRequests.requestList(object : ApiModels.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                // A null response, or text that parses to no list, returns without calling back.
                val text = json?.optString(StringDecoder.decode("")) ?: return
                val categories: List<CategoryBean> = GsonUtils.fromJson(text, GsonUtils.getListType(CategoryBean::class.java)) ?: return
                val materials: List<MaterialBean> = GsonUtils.fromJson(text, GsonUtils.getListType(MaterialBean::class.java)) ?: return
                // 素材按所属分类分批
                val batches = materials.indices.groupBy { categories[it].categoryCode ?: "" }.values.toList()
                if (batches.isEmpty()) return
                // batch starts at -1, so the first load uses group 0; with 3 groups it cycles 0,
                // 1, 2, 0. Groups keep the order in which their codes first appear, and null codes
                // share one group with blank codes.
                batch = (batch + 1) % batches.size
                val indices = batches[batch]
                val bean = MaterialWidgetBean().apply {
                    // The name and code come from the first entry of the chosen group.
                    categoryName = categories[indices[0]].categoryName ?: ""
                    categoryCode = categories[indices[0]].categoryCode ?: ""
                    materialList = indices.map { materials[it] }.toMutableList()
                }
                current = bean
                callback.invoke(bean)
            }
        })
    }
}
