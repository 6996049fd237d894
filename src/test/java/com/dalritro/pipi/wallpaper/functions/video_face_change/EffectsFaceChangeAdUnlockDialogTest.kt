package com.dalritro.pipi.wallpaper.functions.video_face_change

import android.os.Looper
import android.view.View
import com.brimelor.wallpaper.base.LoadingDialog
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.Host
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EffectsFaceChangeAdUnlockDialogTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    /**
     * The reward-ad unlock of an effect (as MakeEffectsHandler shows it): the countdown's own ad and the tapped ad
     * both fail to fill, nothing unlocks and the dialog stays with no loading left over it; closing it ends on
     * close(), never on onRewarded().
     */
    @Test
    fun rewardAdNeverUnlocksWithoutAd() {
        val main = Host.startApp().last()
        val calls = ArrayList<String>()
        EffectsFaceChangeAdUnlockDialog.show(
            main,
            EffectsFaceChangeAdUnlockDialog.Params(MaterialBean(materialId = "m1"), LocalMedia(), "", FunctionScene.VIDEO_FACE_CHANGE),
            object : EffectsFaceChangeAdUnlockDialog.UnlockCallback {
                override fun onRewarded() { calls.add("rewarded") }
                override fun close() { calls.add("close") }
            })
        Host.idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)) // countdown ends: the ad plays by itself
        Host.idle()
        val shown = { main.window.decorView.let { d -> (0 until (d as android.view.ViewGroup).childCount).map { d.getChildAt(it) } } }
        val dialog = shown().filterIsInstance<EffectsFaceChangeAdUnlockDialog>().single()
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tvTimeInfo).visibility)
        assertTrue(shown().filterIsInstance<LoadingDialog>().isEmpty())
        dialog.findViewById<View>(R.id.clPlayAd).performClick()
        Host.idle()
        assertTrue(dialog.isShow)
        assertTrue(shown().filterIsInstance<LoadingDialog>().isEmpty())
        assertTrue(calls.isEmpty())
        dialog.findViewById<View>(R.id.ivClose).performClick()
        Host.idle()
        assertEquals(listOf("close"), calls)
    }
}
