package unnamed

/**
 * SDK 总开关：关闭后 RemoteConfigManager.isEnabled() 为 false。
 */
object SdkSwitch {
    private var off = false

    fun isOff(): Boolean = off

    fun setOff(off: Boolean) {
        this.off = off
    }
}
