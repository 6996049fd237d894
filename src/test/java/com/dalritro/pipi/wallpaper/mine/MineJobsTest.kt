package com.dalritro.pipi.wallpaper.mine

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.AppUtils
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.Host
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.dialog.GrantVipDialog
import com.google.android.material.tabs.TabLayout
import com.luck.picture.lib.entity.LocalMedia
import com.norvetra.shoot.nature.ShanPaiMineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/** The mine tab's jobs: the nature tab from the start; the normal-mode MineFragment hosted as MainActivity hosts it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class MineJobsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    /** after the start, MineFragment in a ViewPager2 with the app's ViewPagerFragmentAdapter (MainActivity's way) */
    private fun mineTab(): FragmentActivity {
        Host.startApp()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val pager = ViewPager2(host).apply { id = View.generateViewId() }
        host.setContentView(pager)
        pager.adapter = ViewPagerFragmentAdapter(host).setFragments(mutableListOf(MineFragment()))
        Host.idle()
        return host
    }

    private fun started(from: Activity): Intent =
        shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun find(v: View, cls: Class<*>): View? {
        if (cls.isInstance(v) && v.isAttachedToWindow) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), cls)?.let { return it }
        return null
    }

    /** The start's (nature) main screen: the second tab is the mine tab with agreement, privacy and feedback. */
    @Test
    fun natureMineTabShows() {
        val main = Host.startApp().last()
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        Host.idle()
        val fragment = (main as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ShanPaiMineFragment>().single()
        assertTrue(fragment.isVisible)
        for (id in listOf(R.id.clAgreement, R.id.clPrivacy, R.id.clFeedback)) assertTrue(main.findViewById<View>(id).isShown)
        Host.screenshot(main.window.decorView, "mine-nature")
    }

    /** About: the mine entry opens AboutAct, which shows the build's version name; the disclaimer opens a text dialog. */
    @Test
    fun aboutShowsBuildVersion() {
        val host = mineTab()
        host.findViewById<View>(R.id.clAbout).performClick()
        val about = Host.follow(started(host), 300).single()
        assertTrue(about is AboutAct)
        val version = about.findViewById<TextView>(R.id.tvAboutVersion).text.toString()
        assertEquals(AppUtils.getAppVersionName(), version)
        assertEquals(RuntimeEnvironment.getApplication().packageManager.getPackageInfo(about.packageName, 0).versionName, version)
        about.findViewById<View>(R.id.rlAboutDisclaimer).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        Host.screenshot(about.window.decorView, "mine-about")
    }

    /** Settings: the system's page of this app; the message bell has no unread badge (account service: no messages). */
    @Test
    fun settingsOpenAppDetails() {
        val host = mineTab()
        assertEquals(View.GONE, host.findViewById<View>(R.id.viewHasMessage).visibility)
        host.findViewById<View>(R.id.clSetting).performClick()
        val intent = started(host)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        assertEquals(Uri.fromParts("package", host.packageName, null), intent.data)
    }

    /** The VIP card opens the paywall for a user who is not VIP. */
    @Test
    fun vipCardOpensPaywall() {
        val host = mineTab()
        host.findViewById<View>(R.id.clGrantVip).performClick()
        Host.idle(1500)
        assertNotNull(find(host.window.decorView, GrantVipDialog::class.java))
    }

    /**
     * My face photos (as earlier picks saved them): the add item first, then the photos; in edit mode each has a
     * delete button; deleting keeps edit mode while photos remain and ends it when the list becomes empty.
     */
    @Test
    fun facePhotosEditAndDelete() {
        listOf("a", "b").forEach { MinePictureListView.saveMedia(LocalMedia().apply { path = "/sdcard/$it.png" }) }
        val host = mineTab()
        val list = host.findViewById<MinePictureListView>(R.id.minePicList)
        val edit = host.findViewById<TextView>(R.id.tvMineEdit)
        assertEquals(3, list.adapter!!.itemCount)
        fun photo(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        assertEquals(View.GONE, photo(1).findViewById<View>(R.id.ivDelete).visibility)
        edit.performClick()
        Host.idle()
        assertTrue(edit.isSelected && list.isEditing())
        photo(1).findViewById<View>(R.id.ivDelete).apply { assertEquals(View.VISIBLE, visibility) }.performClick()
        Host.idle()
        assertEquals(listOf("/sdcard/a.png"), MinePictureListView.loadMedias().map { it.path })
        assertTrue(edit.isSelected)
        photo(1).findViewById<View>(R.id.ivDelete).performClick()
        Host.idle()
        assertEquals(1, list.adapter!!.itemCount)
        assertFalse(edit.isSelected || list.isEditing())
    }
}
