/*
 * Robolectric test that builds the debug activity, selects the rbPre radio option, taps the
 * set-server button and checks the stored server choice.
 */
package com.brimelor.wallpaper.base.modify

import android.widget.RadioGroup
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.utils.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** The debug screen (its float is off in this build): started directly, its server switch saves the choice. */
@RunWith(RobolectricTestRunner::class)
class DebugActTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    @Test
    fun serverSwitchSaves() {
        // setup() drives the activity through create, start and resume, so its views are inflated
        // before they are clicked.
        val act = Robolectric.buildActivity(DebugAct::class.java).setup().get()
        act.findViewById<RadioGroup>(R.id.rgServer).check(R.id.rbPre)
        act.findViewById<TextView>(R.id.tvSetServer).performClick()
        // Expects 2 under the key read here. The -1 default makes a missing save fail the check
        // instead of passing it.
        assertEquals(2, SPUtils.getInstance().getInt("", -1))
    }
}
