/*
 * Picks the first screen after splash. Checks run in order, so a verified session wins over the
 * new-user flag, and only non-new users reach the once-per-day transition page check.
 */
package unnamed

import android.app.Activity
import com.dalritro.pipi.wallpaper.launcher.TransitionPageAct
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.new_user_guide.GenderSelectAct

/**
 * 启动页结束后的去向：审核（自然）模式直接进首页；新用户先选性别；其他用户当天首次先进过渡页，否则进首页。
 */
object SplashNavigator {
    fun navigate(activity: Activity) {
        when {
            UserSession.isVerified() -> MainActivity.start(activity)
            UserSession.getLoginUserInfo()?.newAble == true -> GenderSelectAct.start(activity)
            !TransitionPageAct.isShownToday() -> TransitionPageAct.startPage(activity)
            else -> MainActivity.start(activity)
        }
    }
}
