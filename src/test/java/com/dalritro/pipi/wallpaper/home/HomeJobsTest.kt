package com.dalritro.pipi.wallpaper.home

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.message.ModelCateSwitchMessage
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.dalritro.pipi.wallpaper.Host
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.dialog.HomeListGuideDialog
import com.dalritro.pipi.wallpaper.functions.dual_face_change.detail.DualFaceDetailActivity
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeDetailAct
import com.dalritro.pipi.wallpaper.home.adapter.EffectListAdapter
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.RedirectInfo
import com.dalritro.pipi.wallpaper.home.fragment.HomeItemFragment
import com.dalritro.pipi.wallpaper.home.subject.EffectsSubjectListAct
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import org.json.JSONObject
import standin.StandInServer

/** The home list jobs where the program reaches them: the topic page hosting the template list (HomeItemFragment). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class HomeJobsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    /** Started as HomeItemFragment's redirect starts it: EffectsSubjectListAct.start(context, tapId, detailUrl). */
    private fun topicPage(subjectId: String): Activity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        EffectsSubjectListAct.start(host, subjectId, null)
        return Host.follow(shadowOf(host).nextStartedActivity, 2000).single()
    }

    private fun list(page: Activity) = page.findViewById<RecyclerView>(R.id.listHomeTab)
    private fun templates(page: Activity) = (list(page).adapter as EffectListAdapter).data.filterIsInstance<MaterialBean>()
    private fun guides(page: Activity) = (page.window.decorView as ViewGroup).let { d ->
        (0 until d.childCount).map { d.getChildAt(it) }.filterIsInstance<HomeListGuideDialog>()
    }

    /** The repository's answer for the list as the fragment receives it; then a tap on the row at index. */
    private fun answerAndTap(page: Activity, items: List<MaterialBean>, index: Int = 0): android.content.Intent? {
        val fragment = (page as FragmentActivity).supportFragmentManager.findFragmentById(R.id.flContainer) as HomeItemFragment
        fragment.onListData(ArrayList(items))
        Host.idle()
        list(page).findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        Host.idle(1000)
        return shadowOf(page).nextStartedActivity
    }

    private fun template(modelCode: String = "", redirect: RedirectInfo? = null) =
        MaterialBean(modelCode = modelCode, materialId = "t", name = "T", redirectInfo = redirect?.let { listOf(it) })

    /** The topic page shows the subject's templates from the server in a grid, each with its cover view (the placeholder
     *  art: loadImage sends every url down its GIF path, url.endsWith("") being always true); a short page ends paging. */
    @Test
    fun topicPageShowsTheSubjectsTemplates() {
        val page = topicPage("hot")
        Host.describe(page, "topic-page")
        assertEquals(listOf("m1", "m2"), templates(page).map { it.materialId })
        val rows = list(page)
        for (i in 0..1) assertTrue(rows.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<ImageView>(R.id.ivCover).drawable != null)
        assertEquals(LoadMoreStatus.End, (rows.adapter as EffectListAdapter).loadMoreModule.loadMoreStatus)
        page.findViewById<View>(R.id.imgBack).performClick()
        assertTrue(page.isFinishing)
    }

    /** A full page asks the server for the next one as the end of the grid is shown; its templates are appended. */
    @Test
    fun fullPageLoadsTheNextPage() {
        val page = topicPage("hot")
        val fragment = (page as FragmentActivity).supportFragmentManager.findFragmentById(R.id.flContainer) as HomeItemFragment
        fragment.onListData(ArrayList((1..26).map { template() }))
        Host.idle()
        list(page).scrollToPosition(list(page).adapter!!.itemCount - 1)
        Host.idle(1500)
        assertEquals(28, templates(page).size)
        assertEquals(listOf("m1", "m2"), templates(page).drop(26).map { it.materialId })
        assertEquals(LoadMoreStatus.End, (list(page).adapter as EffectListAdapter).loadMoreModule.loadMoreStatus)
    }

    /** A tap on a server template opens its screen by its model: video (the app's code "") -> EffectsDetailAct with that
     *  template, two faces -> DualFaceDetailActivity; a code the app doesn't know ("face") -> nothing. */
    @Test
    fun tapOpensTheTemplatesScreen() {
        fun tap(page: Activity, index: Int): android.content.Intent? {
            list(page).findViewHolderForAdapterPosition(index)!!.itemView.performClick()
            Host.idle(1000)
            return shadowOf(page).nextStartedActivity
        }
        val hot = topicPage("hot")
        assertEquals(EffectsDetailAct::class.java.name, tap(hot, 0)!!.component!!.className)
        assertEquals(listOf("m1"), EffectsDetailAct.getMaterialListBean()!!.dataList.map { it.materialId })
        assertEquals(DualFaceDetailActivity::class.java.name, tap(topicPage("new"), 1)!!.component!!.className)
        assertNull(answerAndTap(hot, listOf(template(modelCode = "face"))))
    }

    /** A template carrying a redirect follows it: category switch message, topic page, special entry. */
    @Test
    fun redirectsFollowTheirTapType() {
        val page = topicPage("hot")
        fun redirect(tapType: Int, tapId: String = "") = template(redirect = RedirectInfo("new", "", "", "", null, tapType, tapId))
        val topic = answerAndTap(page, listOf(redirect(2, "new")))!!
        assertEquals(EffectsSubjectListAct::class.java.name, topic.component!!.className)
        assertEquals("new", topic.getStringExtra(""))
        assertNull(answerAndTap(page, listOf(redirect(2))))
        assertEquals(HairChangeDetailAct::class.java.name, answerAndTap(page, listOf(redirect(4)))!!.component!!.className)
        val switches = object {
            val got = ArrayList<ModelCateSwitchMessage>()
            @Subscribe fun on(m: ModelCateSwitchMessage) { got.add(m) }
        }
        EventBus.getDefault().register(switches)
        assertNull(answerAndTap(page, listOf(redirect(1))))
        EventBus.getDefault().unregister(switches)
        assertEquals("new", switches.got.single().categoryId)
    }

    /** Each template fully shown on the grid is reported by its video number; pull-to-refresh reloads the list from the
     *  server and reports them anew. */
    @Test
    fun shownTemplatesAreReportedPerLoad() {
        val reported = ArrayList<String>()
        SensorsDataAPI.sharedInstance().addEventListener(object : SAEventListener {
            override fun trackEvent(event: JSONObject) {
                event.optJSONObject("properties")?.optString("videoNo")?.takeIf { it.isNotEmpty() }?.let { reported.add(it) }
            }
            override fun login() {}
            override fun logout() {}
            override fun identify() {}
            override fun resetAnonymousId() {}
        })
        val page = topicPage("hot")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(listOf("v1", "v2"), reported)
        page.findViewById<SmartRefreshLayout>(R.id.srlHomeTab).autoRefresh()
        Host.idle(1000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(listOf("v1", "v2", "v1", "v2"), reported)
    }

    /** The first list shows the template guide once, over its first template; a tap on the preview closes it and opens that template. */
    @Test
    fun firstListShowsTheGuideOnce() {
        SPUtils.getInstance().clear() // a fresh install
        val page = topicPage("hot")
        val guide = guides(page).single()
        assertEquals("m1", guide.bean.materialId)
        guide.findViewById<View>(R.id.imgPreView).performClick()
        Host.idle(1000)
        assertTrue(guide.isDismiss)
        assertEquals(EffectsDetailAct::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        assertTrue(guides(topicPage("new")).isEmpty())
    }
}
