package com.dalritro.pipi.wallpaper.mine

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.Host
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeMakeResultAct
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import com.dalritro.pipi.wallpaper.mine.dialog.MineWorkDeleteDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import unnamed.FragmentSwitchEvent

@RunWith(RobolectricTestRunner::class)
class MineStyleActTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    class Switches {
        val names = ArrayList<String>()

        @Subscribe
        fun on(e: FragmentSwitchEvent) {
            names.add(e.fragmentName)
        }
    }

    /**
     * My styles (as the mine tab opens it) when the server's answer holds no list of works: the empty view shows,
     * and its button asks the main screen for the home tab and closes the page.
     */
    @Test
    fun noWorksGoesToMake() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MineStyleAct.start(host)
        val act = Host.follow(shadowOf(host).nextStartedActivity, 300).last()
        Host.idle(1000)
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.clEmpty).visibility)

        val switches = Switches()
        EventBus.getDefault().register(switches)
        act.findViewById<View>(R.id.tvEmpty).performClick()
        EventBus.getDefault().unregister(switches)
        assertEquals(listOf(HomeFragment::class.java.name), switches.names)
        assertTrue(act.isFinishing)
    }

    /**
     * The works as the presenter hands them on: a tap opens the saved hairstyle with its url; in edit mode a tap
     * selects instead, and deleting the selection asks first, is sent, and the page loads again from page 1.
     */
    @Test
    fun worksOpenOrDelete() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MineStyleAct.start(host)
        val act = Host.follow(shadowOf(host).nextStartedActivity, 300).last() as MineStyleAct
        Host.idle(1000)
        act.showWorks(arrayListOf(MineWorkBeanWrapper(MineWorkBean(id = 7, worksUrl = "u7")), MineWorkBeanWrapper(MineWorkBean(id = 8, worksUrl = "u8"))))
        val clEmpty = act.findViewById<View>(R.id.clEmpty)
        assertEquals(View.GONE, clEmpty.visibility)
        val rv = act.findViewById<RecyclerView>(R.id.rvWork)
        fun tap(position: Int) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 720, 1280)
            rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        }

        tap(1)
        val opened = shadowOf(act).nextStartedActivity
        assertEquals(HairChangeMakeResultAct::class.java.name, opened.component!!.className)
        assertEquals("u8", opened.getStringExtra(""))

        act.findViewById<View>(R.id.tvEdit).performClick()
        tap(0)
        assertEquals(null, shadowOf(act).nextStartedActivity)
        act.findViewById<View>(R.id.tvDelete).performClick()
        Host.idle()
        val decor = act.window.decorView as ViewGroup
        val dialog = (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<MineWorkDeleteDialog>().single()
        dialog.findViewById<View>(R.id.tvDelete).performClick()
        Host.idle(1500)
        // deleted: page 1 loads again; the stand-in's answer holds no list, so the empty view shows
        assertEquals(View.VISIBLE, clEmpty.visibility)
        assertTrue(act.findViewById<View>(R.id.tvDelete).isEnabled)
    }
}
