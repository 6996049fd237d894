/*
 * Abstract serializable base for list items that also implements MaterialItem. It carries label
 * and exposure strings, a business type and an ad cover type, and derives its unlock type from
 * execVipFeatures.
 */
package com.brimelor.base.bean

import androidx.annotation.Keep
import com.brimelor.base.helper.ListDataHelper
import java.io.Serializable
import unnamed.MaterialItem

@Keep
abstract class BaseBean : Serializable, MaterialItem {

    var wallpaperType = 0 //素材类型
    var pageNo = -1
    var wallpaperExposure: String? = ""  //壁纸曝光次数
    var wallpaperIntentionPercent: String? = ""
    var primaryLabel: String? = ""      //一级标签
    var secondaryLabel: String? = ""   //二级标签
    var totalWpShowCntStd: String? = ""  //总曝光量
    var totalSetWpInteRate: String? = ""  //总设置率

    var beanType = BeanType.NONE  //业务 类型
    var coverAdType = ListDataHelper.ListAdType.NULL  // 广告类型

    /**
     * 0 gives Advertise and 1 gives VIP; every other value, such as 2 or -1, falls through to
     * Free.
     */
    fun unlockType(): UnlockType {
        return when (execVipFeatures) {
            0 -> UnlockType.Advertise
            1 -> UnlockType.VIP
            else -> UnlockType.Free
        }
    }

    var effectCode: String? = ""
}
