/*
 * Converts picked media lists to and from JSON with Gson so they can pass between pages.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.entity.LocalMedia

/**
 * 图片列表和 JSON 字符串互转（页面间传递）
 */
object MediaListSerializer {
    fun serializeMedia(list: List<LocalMedia>): String = Gson().toJson(list)

    /**
     * Empty input, or JSON that parses to null, yields an empty list.
     */
    fun deserializeMedia(json: String): List<LocalMedia> =
        if (json.isEmpty()) emptyList()
        else Gson().fromJson(json, object : TypeToken<List<LocalMedia>>() {}.type) ?: emptyList()
}
