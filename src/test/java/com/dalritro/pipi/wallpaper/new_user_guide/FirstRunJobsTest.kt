package com.dalritro.pipi.wallpaper.new_user_guide

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import com.brimelor.base.bean.DeviceUserInfo
import com.brimelor.base.my_enum.GenderEnum
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.launcher.TransitionPageAct
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.Host
import com.dalritro.pipi.wallpaper.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer
import java.time.Duration
import unnamed.SdkSwitch
import unnamed.SplashNavigator
import unnamed.UserSession

/** The new user's first run, in normal (not verified) mode: the SDK switch is off, as the app's own switch sets it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class FirstRunJobsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    @After
    fun verifiedAgain() = SdkSwitch.setOff(false)

    private fun nextName(from: Activity): String? =
        (shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)?.component?.className

    /** A new user (the server's login says newAble) comes from the launcher to the gender screen; a boy goes on to the guided first make. */
    @Test
    fun newUserChoosesGender() {
        SdkSwitch.setOff(true)
        val gender = Host.startApp(5000).last()
        assertTrue(gender is GenderSelectAct)
        Host.describe(gender, "first-run-gender")
        gender.findViewById<RadioButton>(R.id.imgBoy).isChecked = true
        val firstMake = start(gender) { gender.findViewById<View>(R.id.tvEntrance).performClick() }
        assertEquals(GenderEnum.BOY, UserSession.getGender())
        assertTrue(firstMake is FirstMakeAct)
        Host.describe(firstMake, "first-run-first-make")
        assertTrue(gender.isFinishing)
    }

    private fun start(from: Activity, starter: () -> Unit): Activity {
        starter()
        val intent = shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<Activity>, intent).setup().get()
    }

    /** Leaving the launcher before its requests are answered stops the launch: nothing is started from the closed screen. */
    @Test
    fun leavingTheLauncherStopsTheLaunch() {
        // the launch starts in onCreate; its answers come back on the main looper only after the screen is closed
        val launcher = Robolectric.buildActivity(MyLauncherActivity::class.java).create()
        launcher.destroy()
        Host.idle(3000)
        assertEquals(null, nextName(launcher.get()))
    }

    /** A VIP user who chooses goes to the main screen, not the guide; skipping goes there too. */
    @Test
    fun vipOrSkipGoesToMain() {
        val main = Host.startApp().last()
        UserSession.saveUserInfo(DeviceUserInfo().apply { vip = 1 })
        val vip = start(main) { GenderSelectAct.start(main) }
        vip.findViewById<View>(R.id.tvEntrance).performClick()
        assertEquals(MainActivity::class.java.name, nextName(vip))
        val skip = start(main) { GenderSelectAct.start(main) }
        skip.findViewById<View>(R.id.tvPass).performClick()
        assertEquals(MainActivity::class.java.name, nextName(skip))
    }

    /** After the splash in normal mode, a returning user gets the transition page; in verified mode the main screen. */
    @Test
    fun returningUserGetsTransitionPage() {
        val main = Host.startApp().last()
        UserSession.saveUserInfo(DeviceUserInfo().apply { newAble = false })
        SplashNavigator.navigate(main)
        assertEquals(MainActivity::class.java.name, nextName(main))
        SdkSwitch.setOff(true)
        SplashNavigator.navigate(main)
        assertEquals(TransitionPageAct::class.java.name, nextName(main))
    }

    /** Transition page: the countdown runs out, the interstitial does not fill, and the user goes on to the main screen. */
    @Test
    fun transitionPageGoesOnToMain() {
        val main = Host.startApp().last()
        val page = start(main) { TransitionPageAct.startPage(main) }
        assertEquals(null, nextName(page))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        Host.idle(1500)
        assertEquals(MainActivity::class.java.name, nextName(page))
    }
}
