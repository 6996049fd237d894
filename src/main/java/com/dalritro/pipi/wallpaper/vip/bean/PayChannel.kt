/*
 * Mutable holder for one channel code, which defaults to 0 until it is set. @Keep stops shrinking
 * from renaming or removing the class and its field.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

/**
 * 商品支持的支付渠道：1 微信，2 支付宝
 */
@Keep
class PayChannel {
    var channelCode: Int = 0
}
