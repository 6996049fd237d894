/*
 * Hosts a two-page pager of HomeFragment instances, one per face-change scene, under a tab strip
 * whose custom tab views are restyled as the selection changes. The adapter is created in initData
 * and bound, with a TabLayoutMediator, in initView. It is then filled in loadData, which detaches
 * and reattaches the mediator so the tabs are rebuilt for the new pages. Visibility callbacks are
 * forwarded to the page under the selected tab, and the selected index is also copied into a
 * companion-level field shared by every instance. A VIP badge is shown or hidden from UserSession
 * and refreshed whenever a DevicesLoginMessage arrives on the event bus.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import kotlinx.android.synthetic.main.layout_fragment_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bumptech.glide.Glide
import unnamed.StringDecoder
import unnamed.UserSession
import unnamed.VipCallback
import unnamed.VipStateHelper

class MainFragment : BaseFragment() {

    /**
     * Labels for the two tabs; the mediator builds a custom view only for positions inside this
     * list.
     */
    private val tabTitles = arrayListOf(StringDecoder.decode(""), StringDecoder.decode(""))

    /**
     * Pages in tab order; empty until loadData runs, and rebuilt from scratch on every reload.
     */
    private val fragments = mutableListOf<Fragment>()


    lateinit var pagerAdapter: ViewPagerFragmentAdapter
    lateinit var tabMediator: TabLayoutMediator


    override fun initData() {
        super.initData()
        // Paired with the unregister in onDestroy, so VIP events keep reaching this fragment until
        // it is destroyed.
        EventBus.getDefault().register(this)

        this.pagerAdapter = ViewPagerFragmentAdapter(this)
    }

    override fun initView() {
        super.initView()

        vpHome.adapter = pagerAdapter
        // With only two pages, this limit keeps both pages retained instead of recreated on swipe.
        vpHome.offscreenPageLimit = 2
        // 初始化TabLayout
        tabMediator = TabLayoutMediator(tbHome,vpHome) {tab, position ->
            if (position < tabTitles.size && context != null) {
                // Each tab gets its own inflated view tagged with its position; the mediator is
                // not attached here, so this block first runs when initFragments calls attach.
                val v = LayoutInflater.from(context).inflate(R.layout.tab_item_main, null)
                val t = v.findViewById<TextView>(R.id.tvTabItem)
                val view = v.findViewById<View>(R.id.viewSel)
                t.text = tabTitles[position]
                v.tag = position
                tab.customView = v
                // Position 0 starts in the selected style because the pager opens on its first
                // page; the tab listener reapplies the same two styles later.
                if (position == 0) {
                    view.visibility = View.VISIBLE
                    t.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                    t.textSize = 20f
                } else {
                    view.visibility = View.GONE
                    t.setTextColor(Color.parseColor(StringDecoder.decode("")))
                    t.textSize = 16f
                }
            }
        }

        imgGrantVip.visibility = if (UserSession.isVip()) View.GONE else View.VISIBLE

        // Loading a null model leaves Glide showing the placeholder drawable as the badge image.
        Glide.with(this).load(null as Any?).placeholder(R.mipmap.img_home_tab_vip_tag).into(imgGrantVip)


    }

    override fun loadData() {
        super.loadData()
        initFragments()
    }

    override fun initListener() {
        super.initListener()

        tbHome.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {

                tab?.let {
                    // Tabs outside tabTitles have no custom view, so selecting one returns here
                    // and skips the restyling and the visibility forwarding below.
                    if (null == it.customView) {
                        return
                    }
                    // Copies the index into the companion field, where getSelectedTabPosition2 can
                    // read it.
                    setSelectedTabPosition(it.position)
                    val view = it.customView
                    view?.let { v ->
                        v.findViewById<View>(R.id.viewSel).visibility = View.VISIBLE
                        v.findViewById<TextView>(R.id.tvTabItem)
                            .setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                        v.findViewById<TextView>(R.id.tvTabItem).textSize = 20f
                    }
                    // Both calls go through getCurrentFragment, which reads the tab layout's
                    // selection at the moment they run.
                    onUserInvisible()
                    onUserVisible()

                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab?.let {
                    if (null == it.customView) {
                        return
                    }
                    val v = it.customView
                    v?.let { v ->
                        v.findViewById<View>(R.id.viewSel).visibility = View.GONE
                        v.findViewById<TextView>(R.id.tvTabItem)
                            .setTextColor(Color.parseColor(StringDecoder.decode("")))
                        v.findViewById<TextView>(R.id.tvTabItem).textSize = 16f

                    }
                }


            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

        })

        clNoNetRoot.setOnClickListener {
            // Reloading rebuilds both pages and reattaches the mediator.
            loadData()
        }

        imgGrantVip.setOnClickListener {
            launchVipGrant()
        }

    }

    //显示特权礼遇领取弹窗
    private fun launchVipGrant() {
        // Opens the dialog with the home-entry scene; both callback methods only defer to the
        // interface defaults.
        VipStateHelper.showVipDialog(
            requireActivity(),
            VipViewCommon.VipParams(VipViewCommon.GrantScene.HOME_ENTRY),
            object : VipCallback {
                override fun onGrantSuccess() {
                    super.onGrantSuccess()
                }

                override fun close() {
                    super.close()
                }
            }
        )
    }

    private fun initFragments() {
        fragments.clear()
        fragments.add(HomeFragment().withScene(FunctionScene.VIDEO_FACE_CHANGE).withPosition(0))
        fragments.add(HomeFragment().withScene(FunctionScene.IMG_FACE_CHANGE).withPosition(1))

        // notifyDataSetChanged makes the pager pick up the new list; detach then attach reruns the
        // tab configurator, so the tab count and styles match the new list.
        pagerAdapter.setFragments(fragments)
        pagerAdapter.notifyDataSetChanged()
        tabMediator.detach()
        tabMediator.attach()



    }




    override fun getLayoutId(): Int = R.layout.layout_fragment_main

    override fun onUserVisible() {
        // Forwards only while MainActivity reports tab index 0.
        if (MainActivity.currentTabIndex() != 0) return
        getCurrentFragment()?.onUserVisible()
    }


    override fun onUserInvisible() {
        getCurrentFragment()?.onUserInvisible()
    }

    private fun getCurrentFragment(): BaseFragment? {
        return try {
            val selectedIndex = requireView().findViewById<MinAbleTabLayout>(R.id.tbHome).selectedTabPosition

            // Before loadData the list is empty, so index 0 fails this check and returns null.
            if (selectedIndex >= fragments.size) return null

            fragments[selectedIndex] as? BaseFragment
        } catch (e: Exception) {
            null
        }
    }





    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /***
     * vip状态变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStateChange(message: DevicesLoginMessage) {
        // The message content is not read; the badge follows UserSession alone.
        if (UserSession.isVip()) {
            imgGrantVip.visibility = View.GONE
        } else {
            imgGrantVip.visibility = View.VISIBLE
        }

    }

    //首页tab选中位置
    companion object {

        /**
         * Shared by every MainFragment instance and starts at 0; onTabSelected writes it through
         * the setter.
         */
        private var selectedTabPosition = 0
        fun setSelectedTabPosition(index: Int) {
            selectedTabPosition = index
        }

        fun getSelectedTabPosition2(): Int {
            return selectedTabPosition
        }

    }

    private var selectedMedia: LocalMedia? = null
    fun resetToHome() {

        // Requires loadData to have filled fragments; on an empty list the index read on the next
        // line throws.
        vpHome.setCurrentItem(0, false)
        val fragment = fragments[0] as? HomeFragment
        // Only the first page is reset, and only when it holds the video scene, which
        // initFragments places there.
        fragment?.takeIf { it.getScene() == FunctionScene.VIDEO_FACE_CHANGE }?.resetToHome()
    }

    fun selectScene(scene: FunctionScene) {
        // indexOfFirst returns -1 when no page has the scene, which leaves the pager where it is;
        // with the current list, IMG_FACE_CHANGE maps to index 1.
        val index = fragments.indexOfFirst {
            (it as? HomeFragment)?.getScene() == scene
        }
        if (index >= 0) {
            vpHome.setCurrentItem(index, false)
        }
    }
}
