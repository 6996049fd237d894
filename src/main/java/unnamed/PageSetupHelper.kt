/*
 * Makes the status bar transparent and sets its light mode from config.natureMode.
 */
package unnamed

import android.app.Activity
import android.graphics.Color
import com.blankj.utilcode.util.BarUtils

/**
 * 页面初始化：透明状态栏，自然模式下使用深色状态栏图标
 */
object PageSetupHelper {
    fun setup(activity: Activity, config: AppConfig) {
        BarUtils.setStatusBarColor(activity, Color.TRANSPARENT)
        BarUtils.setStatusBarLightMode(activity, config.natureMode)
    }
}
