package unnamed

/**
 * VIP 弹窗回调：关闭 / 开通成功
 */
interface VipCallback {
    fun close() {}
    fun onGrantSuccess() {}
}
