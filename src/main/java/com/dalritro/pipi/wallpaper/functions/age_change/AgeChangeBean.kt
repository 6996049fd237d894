/*
 * List item data for one age-change option: its icon, target age, text, unlock state and, once a
 * task finishes, the task result. Through ExecFeature it exposes vipStatus as its VIP requirement.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean
import unnamed.ExecFeature

@Keep
data class AgeChangeBean(
    var icon: Int,
    var age: Int,
    var des: String,
    override val itemType: Int = 1,
    var ageChangeTaskBean: AgeChangeTaskBean? = null,
    var isUnlock: Boolean = false,
    val vipStatus: Int = 0
) : BaseBean(), ExecFeature {

    override val execVipFeatures: Int
        get() = vipStatus

    override val execId: String
        get() = ""
}
