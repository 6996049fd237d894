/*
 * Plain holder of a device user's ids, login date and VIP state; only vipDate may be null.
 */
package com.brimelor.base.bean

import androidx.annotation.Keep

@Keep
class DeviceUserInfo {

    var newAble = false
    var userId: String = ""
    var nickName: String = ""
    var deviceId: String = ""
    var lastLoginDate: String = ""
    var vip = 0
    var vipDate: String? = ""
    var prdId: String = ""

}
