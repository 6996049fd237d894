package com.brimelor.base.helper

import android.content.Intent
import android.view.View
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.Host
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.adapter.EffectListAdapter
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.subject.EffectsSubjectListAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import unnamed.ExecFeature

@RunWith(RobolectricTestRunner::class)
class ListDataHelperTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    /**
     * A material list with ad slots (HomeItemFragment in the subject list screen, started as EffectsSubjectListAct.start
     * starts it): every material of the page shows, in order, with the fixed slot after the FixedAdPos-th one; the
     * slot's ad never fills, so its container stays empty.
     */
    @Test
    fun listShowsItemsAroundEmptyAdSlots() {
        val main = Host.startApp().last()
        val act = Robolectric.buildActivity(EffectsSubjectListAct::class.java, Intent(main, EffectsSubjectListAct::class.java)).setup().get()
        Host.idle(2000)
        val list = act.findViewById<RecyclerView>(R.id.listHomeTab)
        val data = (list.adapter as EffectListAdapter).data
        val fixed = FixedAdPos()
        assertTrue(data.count { it is MaterialBean } > fixed)
        assertEquals(listOf(0, 0, 0, 1), data.take(fixed + 1).map { it.itemType })
        // the screen's container is wrap_content, so lay the list out at a phone's size to bind its rows
        repeat(2) {
            if (it == 1) Host.idle() // the slots' ad requests answer
            list.measure(MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(3000, MeasureSpec.EXACTLY))
            list.layout(0, 0, 720, 3000)
        }
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(0, rows.single { it.findViewById<View>(R.id.adContainer) != null }.findViewById<FrameLayout>(R.id.adContainer).childCount)
        val covers = rows.mapNotNull { it.findViewById<View>(com.norvetra.shoot.R.id.ivCover) }
        assertEquals(data.count { it is MaterialBean }, covers.size)
        assertTrue(covers.all { it.height > 0 })
    }

    /** Slots follow the material count across pages: fixed after the 3rd, then every 7th; reset starts over. */
    @Test
    fun slotsCountAcrossPagesAndReset() {
        val helper = ListDataHelper()
        fun page(n: Int) = helper.insertAdItems(MutableList<ExecFeature>(n) { MaterialBean() }) { t ->
            MaterialBean(name = t.name).also { assertTrue(t != ListDataHelper.ListAdType.NULL) }
        }.map { (it as MaterialBean).name.orEmpty().ifEmpty { "m" } }
        assertEquals(listOf("m", "m", "m", "FIXED_AD", "m", "m", "m"), page(6))
        assertEquals(listOf("m", "m", "m", "m", "N21_AD", "m", "m"), page(6))
        helper.reset()
        assertEquals(listOf("m", "m", "m", "FIXED_AD"), page(3))
    }
}
