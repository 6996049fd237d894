/*
 * The log switch simply reflects whether AppHolder's floating debug view is enabled.
 */
package unnamed

/**
 * 调试开关：调试悬浮窗开启时输出网络日志、响应不解密。
 */
object DebugFlags {
    fun isLogEnabled(): Boolean = AppHolder.isFloatViewEnabled()
}
