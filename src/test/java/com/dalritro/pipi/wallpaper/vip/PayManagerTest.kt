package com.dalritro.pipi.wallpaper.vip

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.Host
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.vip.dialog.GrantVipDialog
import com.dalritro.pipi.wallpaper.vip.dialog.PayFailedDialog
import com.dalritro.pipi.wallpaper.vip.dialog.PaySuccessfulDialog
import com.dalritro.pipi.wallpaper.vip.dialog.VipStateDialog
import com.yao.guang.base.services.function.FunctionInnerBuy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer
import java.time.Duration
import com.brimelor.base.bean.DeviceUserInfo
import unnamed.PayCallback
import unnamed.UserSession
import unnamed.VipCallback
import unnamed.VipPayController
import unnamed.VipStateHelper

/** The VIP jobs: the paywall, paying (unpaid / a test's purchase), the VIP state page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class PayManagerTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    @After
    fun unpaid() {
        FunctionInnerBuy.StandIn.setPurchase(null)
        StandInServer.clearPaid()
    }

    private inline fun <reified T : View> find(a: Activity): T? = find(a.window.decorView, T::class.java) as T?

    private fun find(v: View, cls: Class<*>): View? {
        if (cls.isInstance(v) && v.isAttachedToWindow) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), cls)?.let { return it }
        return null
    }

    /** As the mine screen's VIP card calls it: a non-VIP user gets the paywall (GrantVipDialog). */
    @Test
    fun paywallShows() {
        val main = Host.startApp().last()
        assertFalse(UserSession.isVip())
        VipStateHelper.showVipDialog(main, VipViewCommon.VipParams(VipViewCommon.GrantScene.MINE_ENTRY), object : VipCallback {})
        Host.idle(1500)
        val dialog = find<GrantVipDialog>(main)
        assertNotNull(dialog)
        Host.describe(main, "vip-paywall")
        assertTrue(VipStateHelper.isShown)
        assertNull(find<VipStateDialog>(main))
    }

    /** As GrantVipDialog.pay calls it, with an Alipay-signed product (signType 1: bought without a pay page). */
    private fun pay(main: Activity, result: MutableList<String>, sign: Int = 2) = PayManager.pay(
        VipPayController(main, VipProductBean().apply { signType = sign; showGoodsId = "g1" }, PayType.ALI).apply {
            payViewHelper = PayViewHelper(main)
            listener = object : PayCallback {
                override fun onSuccess() { result.add("success") }
                override fun onFailed(scene: PayFailScene) { result.add("failed $scene") }
            }
        })

    /** Unpaid -> failure dialog -> retry -> unpaid again -> the screen is told it failed. */
    @Test
    fun unpaidEndsInFailureDialog() {
        val main = Host.startApp().last()
        val result = ArrayList<String>()
        pay(main, result)
        Host.idle()
        val failed = find<PayFailedDialog>(main)!!
        Host.describe(main, "vip-pay-failed")
        failed.findViewById<View>(R.id.tvRetain).performClick()
        Host.idle()
        assertEquals(listOf("failed ${PayFailScene.UNKNOWN}"), result)
        assertNull(find<PaySuccessfulDialog>(main))
    }

    /** A purchase the test sets in the billing stand-in: the success dialog, closing it tells the screen, the user is VIP. */
    @Test
    fun purchaseEndsInSuccessDialog() {
        val main = Host.startApp().last()
        FunctionInnerBuy.StandIn.setPurchase(FunctionInnerBuy.PayResult("order-1"))
        val result = ArrayList<String>()
        pay(main, result)
        Host.idle(1500)
        assertNull(find<PayFailedDialog>(main))
        Host.describe(main, "vip-pay-success")
        find<PaySuccessfulDialog>(main)!!.findViewById<View>(R.id.tvFinish).performClick()
        Host.idle()
        assertEquals(listOf("success"), result)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the login is refreshed a second after paying
        Host.idle()
        assertTrue(UserSession.isVip())
    }

    /** Bought without a pay page: nothing until the screen starts again, then the server confirms the order: success. */
    @Test
    fun contractOrderConfirmedOnStart() {
        val main = Host.startApp().last()
        FunctionInnerBuy.StandIn.setPurchase(FunctionInnerBuy.PayResult("order-2"))
        val result = ArrayList<String>()
        pay(main, result, sign = 1)
        Host.idle()
        assertNull(find<PaySuccessfulDialog>(main))
        val lifecycle = (main as AppCompatActivity).lifecycle as LifecycleRegistry
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START)
        Host.idle(1500)
        assertNotNull(find<PaySuccessfulDialog>(main))
        assertTrue(UserSession.isVip())
    }

    /** A VIP user gets the VIP state page instead of the paywall. */
    @Test
    fun vipUserSeesStatePage() {
        val main = Host.startApp().last()
        UserSession.saveUserInfo(DeviceUserInfo().apply { vip = 1 })
        VipStateHelper.showVipDialog(main)
        Host.idle()
        assertNotNull(find<VipStateDialog>(main))
        assertNull(find<GrantVipDialog>(main))
    }
}
