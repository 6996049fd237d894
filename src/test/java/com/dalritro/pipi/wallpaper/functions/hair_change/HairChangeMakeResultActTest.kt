/*
 * Robolectric tests for the hairstyle result screen and its save-success dialog. The first test
 * opens a saved work from a plain host activity and follows the started screens with Host.follow.
 * It then drives sharing, the make-again path and the gender choice, which it sets to UNKNOWN
 * first so the detail screen asks for a gender. The second test shows the dialog twice with a
 * recording Callback2 and compares the values reported for a confirm and for a plain dismiss.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.ImageView
import com.brimelor.base.my_enum.GenderEnum
import com.dalritro.pipi.wallpaper.Host
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.functions.MakeResultSaveSuccessDialog
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.lxj.xpopup.XPopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import unnamed.Callback2

@RunWith(RobolectricTestRunner::class)
class HairChangeMakeResultActTest {

    companion object {
        private var base = ""

        @BeforeClass
        @JvmStatic
        fun server() {
            base = StandInServer.start()
        }
    }

    /**
     * A saved hairstyle, opened as my styles opens it: the picture comes from its url; sharing opens WeChat when
     * installed; "make again" opens the hair entry, which first asks for the gender (none chosen yet); the choice is
     * kept and the gender button switches it.
     */
    @Test
    fun savedHairstyle() {
        SpecialEffectsModuleHelper.setGender(GenderEnum.UNKNOWN)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val work = MineWorkBean(id = 1, worksUrl = base + "img/ff0000.png")
        HairChangeMakeResultAct.Launcher.start(host, HairChangeMakeResultAct.BeanHolder().apply { bean = work }, work.worksUrl!!)
        // Each screen gets a 300 ms bound: follow stops once no further activity starts within
        // that time.
        val result = Host.follow(shadowOf(host).nextStartedActivity, 300).last()
        // assertSame checks identity, so the holder kept in pendingWork must carry this exact bean
        // object.
        assertSame(work, HairChangeMakeResultAct.pendingWork?.bean)
        // Gives the picture load 1.5 s of real time to post its drawable before the check.
        Host.idle(1500)
        assertNotNull(result.findViewById<ImageView>(R.id.imageView).drawable)

        // Registers a launcher activity for the share target's package, so the share button finds
        // it installed.
        val wechat = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
        shadowOf(result.packageManager).run {
            addActivityIfNotPresent(wechat)
            addIntentFilterForActivity(wechat, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        result.findViewById<View>(R.id.ivWxShared).performClick()
        // The share button must start exactly that registered component.
        assertEquals(wechat, shadowOf(result).nextStartedActivity.component)

        result.findViewById<View>(R.id.llMain).performClick()
        // "Make again" starts the hair entry screen, which is followed the same way as the result
        // screen.
        val detail = Host.follow(shadowOf(result).nextStartedActivity, 300).last()
        assertEquals(HairChangeDetailAct::class.java, detail.javaClass)
        detail.window.decorView.findViewById<View>(R.id.ivWoman).performClick()
        Host.idle()
        // Picking the woman option stores GIRL through SpecialEffectsModuleHelper.
        assertEquals(GenderEnum.GIRL, SpecialEffectsModuleHelper.getGender())
        detail.findViewById<View>(R.id.ivChangeGender).performClick()
        // There is no idle between the click and this check, so the gender button must switch GIRL
        // to BOY synchronously.
        assertEquals(GenderEnum.BOY, SpecialEffectsModuleHelper.getGender())
    }

    /** The save-success dialog reports 1 once when confirmed, and 0 only when it goes away without a confirm. */
    @Test
    fun saveSuccessDialogReportsItsEnd() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val calls = ArrayList<Int>()
        // Callback2 records every int the dialog reports, in order.
        val confirmed = MakeResultSaveSuccessDialog(host, Callback2 { calls.add(it) })
        XPopup.Builder(host).asCustom(confirmed).show()
        Host.idle()
        confirmed.findViewById<View>(R.id.tvKnow).performClick()
        Host.idle()
        // Exactly one call with 1: confirming, which also ends the dialog, must not report 0 as
        // well.
        assertEquals(listOf(1), calls)

        calls.clear()
        val closed = MakeResultSaveSuccessDialog(host, Callback2 { calls.add(it) })
        XPopup.Builder(host).asCustom(closed).show()
        Host.idle()
        // Dismissing without tapping tvKnow is the case that must report 0, once.
        closed.dismiss()
        Host.idle()
        assertEquals(listOf(0), calls)
    }
}
