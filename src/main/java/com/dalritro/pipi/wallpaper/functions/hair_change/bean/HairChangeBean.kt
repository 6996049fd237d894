/*
 * Describes one hair-change option by level, with unlock, free and VIP flags and an optional
 * result, and supplies BaseBean's exec hooks from those fields.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.bean

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import unnamed.StringDecoder

@Keep
data class HairChangeBean(
    val level: Int,
    var isUnlock: Boolean = false,

    val vipStatus: Int = 0,
    var hairResultBean: HairResultBean? = null,

    var isFree: Boolean = false
) : BaseBean() {

    override fun getExecId(): String = ""
    override fun getExecVipFeatures(): Int = vipStatus

    override val extName: String
        get() {
            // Only levels 1, 2 and 3 go through StringDecoder; any other level gives an empty
            // name.
            return when (level) {
                1 -> StringDecoder.decode("")
                2 -> StringDecoder.decode("")
                3 -> StringDecoder.decode("")
                else -> ""
            }
        }

}
