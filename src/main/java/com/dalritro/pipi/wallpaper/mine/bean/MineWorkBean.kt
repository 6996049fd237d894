/*
 * Holds one work's nullable ids and URLs and presents the work as a MaterialItem.
 */
package com.dalritro.pipi.wallpaper.mine.bean

import androidx.annotation.Keep
import unnamed.MaterialItem

@Keep
class MineWorkBean(
    val id: Int? = 0,
    val materialId: String? = "",
    val modelCode: String? = "",
    val thumbUrl: String? = "",
    val worksUrl: String? = ""
) : MaterialItem {

    override val execId: String get() {
        // A null materialId gives an empty execId rather than null.
        return materialId ?: ""
    }

    /**
     * This is fixed at zero for every work.
     */
    override val execVipFeatures: Int get() {
        return 0
    }
}
