package unnamed

/**
 * 用户状态（打点用）：code 同 DeviceUserInfo.vip（1 会员，0 非会员）
 */
enum class UserState(val code: Int) {
    NORMAL(0), VIP(1)
}
