/*
 * Hosts a three-page gallery of the user's works: a ViewPager2 holding two MineWorkFragment pages
 * set to the video and image face-change scenes and one MineWorkI2VFragment page, linked to a
 * custom tab strip by TabLayoutMediator. initView must fill the fragments list before initData
 * hands it to the adapter, because the pager, the mediator and every selected-position lookup
 * index into that list. The edit button toggles a selection mode. While editing, the cover view is
 * shown and swiping is disabled, and a second tap undoes both. Tab selection restyles the custom
 * tab views, records a page-show event when the I2V page is selected and notifies the visible
 * MineWorkFragment.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.MainActivity

import unnamed.EventTracker2
import unnamed.IntentHelper
import unnamed.SceneMapper
import unnamed.StringDecoder

class MineWorkAct : BaseActivity() {

    /**
     * Three titles, one per page, in the same order as fragments; setupTabView skips any position
     * past the end of this list.
     */
    private val tabs by lazy {
        listOf(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
    }

    private val adapter by lazy { ViewPagerFragmentAdapter(this) }
    /**
     * List order is page order: position 0 is the video scene, 1 the image scene and 2 the I2V
     * page; it is only appended to in initView.
     */
    private val fragments = mutableListOf<Fragment>()

    companion object {
        // Launches with a plain explicit intent and no flags, so IntentHelper.isFromMain in
        // onBackPressed sees whatever the default intent carries.
        fun start(context: Context) {
            context.startActivity(Intent(context, MineWorkAct::class.java))
        }
    }

    override fun getLayoutId() = R.layout.activity_mine_work

    override fun initView() {
        super.initView()
        // The scene set here is what getScene later returns for tracking, so each MineWorkFragment
        // page must be configured before it is added.
        fragments.add(MineWorkFragment().apply { setScene(FunctionScene.VIDEO_FACE_CHANGE) })
        fragments.add(MineWorkFragment().apply { setScene(FunctionScene.IMG_FACE_CHANGE) })
        fragments.add(MineWorkI2VFragment())
    }

    override fun initData() {
        super.initData()
        adapter.setFragments(fragments)
        findViewById<ViewPager2>(R.id.viewPager).adapter = adapter
        // With three pages, a limit of 2 keeps every fragment alive from any position, so
        // switching tabs does not recreate pages.
        findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = 2

        // The mediator calls setupTabView once per adapter position when attached, giving every
        // tab its custom view.
        TabLayoutMediator(findViewById(R.id.tabLayout), findViewById(R.id.viewPager)) { tab, position ->
            setupTabView(tab, position)
        }.attach()
    }

    /**
     * Runs on every return to the foreground, not just the first start; onUserVisible is skipped
     * when the current page is not a MineWorkFragment.
     */
    override fun onStart() {
        super.onStart()
        val fragment = getCurrentFragment()
        fragment?.onUserVisible()
        trackPageShow()
    }

    /**
     * Nothing in this class hides the edit button again once it is shown.
     */
    fun showEditButton() {
        findViewById<TextView>(R.id.tvEdit).visibility = View.VISIBLE
    }

    private fun setupTabView(tab: TabLayout.Tab, position: Int) {
        if (position < tabs.size) {
            val view = LayoutInflater.from(this).inflate(R.layout.tab_item_mine_work, null)
            view?.apply {
                val title = tabs[position]
                rootView.findViewById<TextView>(R.id.tvTabItem).text = title
                tag = position
                // The first tab starts selected, so it gets the selected style here; later changes
                // are restyled by the OnTabSelectedListener.
                if (position == 0) {
                    rootView.findViewById<TextView>(R.id.tvTabItem).setTextColor(ContextCompat.getColor(this@MineWorkAct, R.color.white))
                    rootView.findViewById<View>(R.id.viewSel).visibility = View.VISIBLE
                } else {
                    rootView.findViewById<TextView>(R.id.tvTabItem).setTextColor(Color.parseColor(StringDecoder.decode("")))
                    rootView.findViewById<View>(R.id.viewSel).visibility = View.GONE
                }
            }
            tab.customView = view
        }
    }

    override fun initObservers() {
        super.initObservers()
        // The scene falls back to UNKNOWN when the current page is not a MineWorkFragment, and
        // that case sends a fixed scene value instead of going through SceneMapper.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { view ->
            val currentFragment = getCurrentFragment()
            val sceneKey = currentFragment?.getScene() ?: FunctionScene.UNKNOWN
            EventTracker2.track(
                StringDecoder.decode(""),
                EventTracker2.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    sceneType = if (sceneKey == FunctionScene.UNKNOWN) StringDecoder.decode("") else SceneMapper.toKey(sceneKey)
                )
            )
            onBackPressed()
        }

        // Being clickable, the cover consumes taps on the views it overlays during edit mode and
        // shows a toast instead.
        findViewById<View>(R.id.vCover).setOnClickListener {
            ToastUtils.showShort(StringDecoder.decode(""))
        }

        // Handles the edit button for the I2V page only. An empty list leaves edit mode (cover
        // hidden, swiping on), otherwise it enters it, and the page's empty view is then
        // refreshed. Exceptions are printed and otherwise ignored.
        fun updateEditState() {
            try {
                // 仅在选中图生视频页时处理
                if (!isI2VSelected()) {
                    return
                }
                // isI2VSelected has already confirmed this position is inside the list.
                val currentFragment = fragments[findViewById<MinAbleTabLayout>(R.id.tabLayout).selectedTabPosition]
                if (currentFragment is MineWorkI2VFragment) {
                    val isEmpty = currentFragment.isListEmpty()
                    if (isEmpty) {
                        findViewById<View>(R.id.vCover).visibility = View.GONE
                        findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = true
                        findViewById<TextView>(R.id.tvEdit).text = StringDecoder.decode("")
                        EventTracker2.track(
                            StringDecoder.decode(""),
                            EventTracker2.buildEvent(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                sceneType = StringDecoder.decode("")
                            )
                        )
                    } else {
                        findViewById<View>(R.id.vCover).visibility = View.VISIBLE
                        findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false
                        findViewById<TextView>(R.id.tvEdit).text = StringDecoder.decode("")
                        EventTracker2.track(
                            StringDecoder.decode(""),
                            EventTracker2.buildEvent(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                sceneType = StringDecoder.decode("")
                            )
                        )
                    }
                    currentFragment.updateEmptyView()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // updateEditState runs first and only acts on the I2V page; the toggle below then applies
        // only when getCurrentFragment returns a MineWorkFragment.
        findViewById<TextView>(R.id.tvEdit).setOnClickListener { view ->
            updateEditState()
            val currentFragment = getCurrentFragment() ?: return@setOnClickListener
            val sceneKey = currentFragment.getScene()
            val isEditing = currentFragment.isSelectionMode()
            // The fragment's own selection state decides the direction, so the button label and
            // cover always follow it. For example, a tap while isSelectionMode is true hides the
            // cover, re-enables swiping and calls setEditMode(false).
            if (isEditing) {
                EventTracker2.track(
                    StringDecoder.decode(""),
                    EventTracker2.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        sceneType = SceneMapper.toKey(sceneKey)
                    )
                )
                findViewById<View>(R.id.vCover).visibility = View.GONE
                findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = true
                findViewById<TextView>(R.id.tvEdit).text = StringDecoder.decode("")
                currentFragment.setEditMode(false)
            } else {
                EventTracker2.track(
                    StringDecoder.decode(""),
                    EventTracker2.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        sceneType = SceneMapper.toKey(sceneKey)
                    )
                )
                findViewById<View>(R.id.vCover).visibility = View.VISIBLE
                findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false
                findViewById<TextView>(R.id.tvEdit).text = StringDecoder.decode("")
                currentFragment.setEditMode(true)
            }
        }

        // 监听 Tab 切换
        findViewById<MinAbleTabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Tabs past the title list have no custom view, so they get no restyling, no tracking
            // and no visibility callback.
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    return
                }
                tab.customView?.let {
                    it.findViewById<View>(R.id.viewSel).visibility = View.VISIBLE
                    it.findViewById<TextView>(R.id.tvTabItem).setTextColor(ContextCompat.getColor(this@MineWorkAct, R.color.white))
                }
                trackPageShow()
                // Notifies the newly shown page, in the same way onStart does.
                getCurrentFragment()?.onUserVisible()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.let {
                    it.findViewById<View>(R.id.viewSel).visibility = View.GONE
                    it.findViewById<TextView>(R.id.tvTabItem).setTextColor(Color.parseColor(StringDecoder.decode("")))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * Returns null when the position is past the list or when the page is not a MineWorkFragment.
     * selectedTabPosition is -1 when no tab is selected, and the resulting index error is caught
     * and also yields null.
     */
    private fun getCurrentFragment(): MineWorkFragment? {
        return try {
            val position = findViewById<MinAbleTabLayout>(R.id.tabLayout).selectedTabPosition
            if (position < fragments.size) fragments[position] as? MineWorkFragment else null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Records a page view only while the I2V page is selected; it is called from onStart and on
     * every tab selection.
     */
    private fun trackPageShow() {
        try {
            if (!isI2VSelected()) {
                return
            }
            EventTracker2.track(
                StringDecoder.decode(""),
                EventTracker2.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    page = StringDecoder.decode(""),
                    sceneType = StringDecoder.decode("")
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * For example, position 2 holds MineWorkI2VFragment and gives true, while positions 0 and 1
     * give false.
     */
    private fun isI2VSelected(): Boolean {
        val position = findViewById<MinAbleTabLayout>(R.id.tabLayout).selectedTabPosition
        if (position >= fragments.size) return false
        return fragments[position] is MineWorkI2VFragment
    }

    /**
     * After the default back handling, MainActivity is relaunched when the launching intent is
     * marked as coming from it; the close button also ends up here.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (IntentHelper.isFromMain(intent)) {
            MainActivity.launch(this)
        }
    }
}
