/*
 * Mutable discount holder: amount is a non-null string, name is nullable.
 */
package com.brimelor.base.vip.bean

import androidx.annotation.Keep

@Keep
class DiscountBean {
    var name: String? = ""
    var amount: String = ""
}
