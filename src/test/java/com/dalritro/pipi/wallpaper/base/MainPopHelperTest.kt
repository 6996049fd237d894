/*
 * Robolectric tests of two popups on the main screen. Each test starts the app through Host and
 * opens a dialog. It then finds the dialog among the decor view's direct children, acts on it, and
 * checks its state, its ad frame and any toasts. Host.idle waits in real time while running the
 * main looper, so work posted back from other threads lands before the assertions.
 */
package com.dalritro.pipi.wallpaper.base

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dalritro.pipi.wallpaper.Host
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.dialog.ExitDialog
import com.dalritro.pipi.wallpaper.dialog.NewUserGiftDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.time.Duration

/**
 * Native graphics and a fixed phone-sized qualifier give the views real sizes for the exit-dialog
 * screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class MainPopHelperTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    /** Back on the main screen shows the exit dialog; its ad slot stays empty; cancel closes it and the app stays. */
    @Test
    fun backShowsExitDialogWithoutAd() {
        // startApp follows each started activity, and the last one is where the launch chain
        // stopped.
        val main = Host.startApp().last()
        main.onBackPressed()
        Host.idle()
        // single() fails if there is no ExitDialog among the decor view's children, or more than
        // one.
        val dialog = (main.window.decorView as ViewGroup).let { d ->
            (0 until d.childCount).map { d.getChildAt(it) }.filterIsInstance<ExitDialog>().single()
        }
        assertTrue(dialog.isShow)
        Host.describe(main, "exit-dialog")
        // The test expects the dialog's ad frame to hold no child views.
        assertEquals(0, dialog.findViewById<FrameLayout>(R.id.flAd).childCount)
        dialog.findViewById<View>(R.id.tvCancel).performClick()
        Host.idle()
        assertTrue(dialog.isDismiss)
        // Cancel must only dismiss the dialog and must not start finishing the activity.
        assertFalse(main.isFinishing)
    }

    /** Closing the new-user gift dialog stops its pending ad: past the ad delay no ad is loaded (no failure toast). */
    @Test
    fun giftDialogCloseStopsPendingAd() {
        val main = Host.startApp().last()
        NewUserGiftDialog.show(main, NewUserGiftDialog.Params())
        Host.idle()
        val dialog = (main.window.decorView as ViewGroup).let { d ->
            (0 until d.childCount).map { d.getChildAt(it) }.filterIsInstance<NewUserGiftDialog>().single()
        }
        // Clears any toasts shown during startup, so the count below only sees toasts shown after
        // the close.
        ShadowToast.reset()
        dialog.findViewById<View>(R.id.imgClose).performClick()
        // Advances the main looper's clock by six seconds, so a delayed task posted before the
        // close would run now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        // Then waits in real time so that work from other threads can post back too.
        Host.idle()
        assertTrue(dialog.isDismiss)
        assertEquals(0, ShadowToast.shownToastCount())
    }
}
