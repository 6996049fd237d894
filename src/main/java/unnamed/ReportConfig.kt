/*
 * Eagerly created, process-wide singleton holding one report flag that starts enabled and can be
 * switched at runtime.
 */
package unnamed

/**
 * 公共参数上报开关：开启时 DeviceInfoUploader 为每个请求附加设备信息。
 */
class ReportConfig private constructor() {
    private var reportEnabled = true

    fun isReportEnabled(): Boolean = reportEnabled

    fun setReportEnabled(enabled: Boolean) {
        reportEnabled = enabled
    }

    companion object {
        private val instance = ReportConfig()

        @JvmStatic
        fun getInstance(): ReportConfig = instance
    }
}
