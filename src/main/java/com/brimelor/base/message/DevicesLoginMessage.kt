/*
 * Message object carrying one device's user info, kept from code shrinking.
 */
package com.brimelor.base.message

import androidx.annotation.Keep
import com.brimelor.base.bean.DeviceUserInfo

@Keep
data class DevicesLoginMessage(
    var deviceInfo: DeviceUserInfo,
)
