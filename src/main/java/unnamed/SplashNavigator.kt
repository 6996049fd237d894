package unnamed

import android.app.Activity
import com.dalritro.pipi.wallpaper.main.MainActivity

/**
 * 启动页结束后的去向：进入主界面。
 */
object SplashNavigator {
    fun navigate(activity: Activity) {
        MainActivity.start(activity)
    }
}
