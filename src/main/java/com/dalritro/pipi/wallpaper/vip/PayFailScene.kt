/*
 * Enumerates payment-failure scenes. UNKNOWN is the only value so far.
 */
package com.dalritro.pipi.wallpaper.vip

/**
 * 支付失败场景
 */
enum class PayFailScene {
    UNKNOWN
}
