/*
 * Answers entitlement for a module: VIP comes from the shared session, and the quota from
 * I2VHelper's make limit and free times.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import unnamed.UserSession

/**
 * 功能模块的权益：是否 VIP，制作次数额度（取服务端返回的制作限制与剩余免费次数）
 */
object Entitlement {

    class Quota(val totalLimit: Int, val dailyCredits: Int)

    fun isActive(moduleCode: ModuleCode): Boolean = UserSession.isVip()

    fun getQuota(moduleCode: ModuleCode): Quota = Quota(I2VHelper.makeLimit, I2VHelper.freeTimes)
}
