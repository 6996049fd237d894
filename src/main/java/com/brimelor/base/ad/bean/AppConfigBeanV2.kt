/*
 * Mutable holder for one config entry's name, value, description and disable flag.
 */
package com.brimelor.base.ad.bean

import androidx.annotation.Keep

@Keep
class AppConfigBeanV2 {
    var fieldName: String? = ""
    var fieldValue:String? = ""
    var disable: Int = 0
    var filedDes: String? = ""
}
