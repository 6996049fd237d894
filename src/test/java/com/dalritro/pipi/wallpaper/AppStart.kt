package com.dalritro.pipi.wallpaper

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import standin.StandInServer
import unnamed.UserSession
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (README): launches the manifest's launcher activity under Robolectric, follows each started
 * activity until none starts any more, prints what each screen shows and writes target/screenshots/<n>-<Activity>.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class AppStart {

    companion object {
        /** Before the Application is made: the app takes its server address in MainApplication.onCreate. */
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    /** The app starts from the launcher and comes to the main screen with its tabs. */
    @Test
    fun start() {
        val screens = Host.startApp()
        screens.forEachIndexed { i, a -> Host.describe(a, "%02d-%s".format(i, a.javaClass.simpleName)) }
        // the launch requests reached the stand-in server and its answers landed in the session
        assertNotNull(UserSession.appConfig)
        assertFalse(UserSession.getLoginUserInfo()?.userId.isNullOrEmpty())
        val main = screens.last()
        assertTrue(main is MainActivity)
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
        assertTrue(tabs.tabCount >= 2)
        assertEquals(tabs.tabCount, main.findViewById<ViewPager2>(R.id.viewPager).adapter!!.itemCount)
    }
}

/** The host's part: start, follow, describe. Shared by the tests. */
object Host {

    /** Waits (real time, bounded) for work on other threads to post back, running the main looper meanwhile. */
    fun idle(millis: Long = 300) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun launcherIntent(): Intent {
        val app = RuntimeEnvironment.getApplication()
        val query = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(query, 0).first().activityInfo
        return Intent(query).setClassName(app, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    /** Starts the launcher and follows started activities; returns the activities in the order they came up. */
    fun startApp(maxWaitMillis: Long = 15000): List<Activity> {
        StandInServer.start() // the app's server, object storage and face API, at System property pipi.server
        return follow(launcherIntent(), maxWaitMillis)
    }

    @Suppress("UNCHECKED_CAST")
    fun follow(first: Intent, maxWaitMillis: Long = 15000): List<Activity> {
        val app = RuntimeEnvironment.getApplication()
        val shown = ArrayList<Activity>()
        var next: Intent? = first
        while (next != null) {
            val cls = Class.forName(next.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(cls, next).setup().get()
            shown.add(activity)
            println("screen: ${cls.name}")
            next = null
            val end = System.currentTimeMillis() + maxWaitMillis
            while (next == null && System.currentTimeMillis() < end) {
                idle(100)
                next = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            }
        }
        return shown
    }

    fun texts(view: View, out: MutableList<String> = ArrayList()): List<String> {
        if (view.visibility != View.VISIBLE) return out
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    fun describe(activity: Activity, name: String): File {
        val decor = activity.window.decorView
        println("$name shows: ${texts(decor)}")
        return screenshot(decor, name)
    }

    fun screenshot(view: View, name: String): File {
        val bmp = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bmp))
        val out = File("target/screenshots/$name.png")
        out.parentFile.mkdirs()
        FileOutputStream(out).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot ${view.width}x${view.height} -> ${out.path}")
        return out
    }
}
