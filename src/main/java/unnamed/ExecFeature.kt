/*
 * List-item contract combining MaterialItem with a multi-type adapter entity, with defaults for
 * rows that are not materials.
 */
package unnamed

import com.brimelor.wallpaper.base.bean.AuthorBean
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 列表中的一项（素材、广告位或其它类型）
 */
interface ExecFeature : MaterialItem, MultiItemEntity {
    /**
     * The defaults are an empty id, 0 VIP features and no author.
     */
    override val execId: String
        get() = ""
    override val execVipFeatures: Int
        get() = 0
    val execAuthorPhoto: AuthorBean?
        get() = null
}
