/*
 * Describes one art filter for a multi-type list. The adapter's itemType is the level, isLocked is
 * true only for level 0, and isDownloaded becomes true once result is assigned.
 */
package unnamed

import androidx.annotation.DrawableRes
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterResultBean

/**
 * 艺术滤镜：标题、预览图、服务端滤镜 id、所属分类（level 0 为原图）
 */
class ArtFilterItem(
    private val title: String,
    @DrawableRes private val imageRes: Int,
    val id: Int,
    private val level: Int = 0
) : MultiItemEntity {

    /** 服务端返回的滤镜结果 */
    var result: ArtFilterResultBean? = null

    override val itemType: Int
        get() = level

    fun title(): String = title

    fun imageRes(): Int = imageRes

    /** 原图项：不请求滤镜，直接显示原图 */
    fun isLocked(): Boolean = level == 0

    /** 已经有滤镜结果 */
    fun isDownloaded(): Boolean = result != null

    fun resultBean(): ArtFilterResultBean? = result
}
