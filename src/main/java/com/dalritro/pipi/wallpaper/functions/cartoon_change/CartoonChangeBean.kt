/*
 * A list item with an icon resource, an item type and an optional result; item type 0 marks the
 * default entry, and having a result counts as unlocked.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import unnamed.ExecFeature

@Keep
data class CartoonChangeBean(
    var icon: Int,
    override val itemType: Int = 1,
    var result: CartoonResultBean? = null
) : BaseBean(), ExecFeature {

    val isDefault: Boolean get() = itemType == 0

    val isUnlock: Boolean get() = result != null

    override val execId: String get() = ""

    override val execVipFeatures: Int get() = 2
}
