package unnamed

import com.blankj.utilcode.util.SPUtils

/**
 * 默认 SharedPreferences（utilcode SPUtils）。
 */
object SpUtils {
    @JvmStatic
    fun getInstance(): SPUtils = SPUtils.getInstance()
}
