/*
 * Hosts the app's main screen: a TabLayout linked to a non-swipeable ViewPager2 whose pages are
 * the fragments from MainTabProvider, plus a hair-change entry button. Startup runs initView
 * (which fills fragmentList and registers for EventBus) and then initData (which builds the
 * adapter, tab views and selection listener). Tab selection is the single path that updates the
 * static tabIndex, tab styling and fragment visibility callbacks. EventBus handlers switch pages
 * from elsewhere in the app, and onStart/onStop keep the static foreground flag that other classes
 * read through the companion object.
 */
package com.dalritro.pipi.wallpaper.main

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.message.ModelCateSwitchMessage
import com.brimelor.base.message.SelectHomeListCategory4MainMessage
import com.brimelor.base.message.SelectHomeListCategoryMessage
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.expand.setThrottledClickListener
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.MainPopHelper
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.mine.MineFragment
import com.dalritro.pipi.wallpaper.vip.PayManager

import unnamed.AppHolder
import unnamed.EventTracker2
import unnamed.FragmentState
import unnamed.FragmentSwitchEvent
import unnamed.KeyProvider
import unnamed.MainTabProvider
import unnamed.MediaPickListener
import unnamed.PhotoPicker
import unnamed.StringDecoder
import unnamed.UserSession

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页主界面Activity
 * 
 * 主要功能：
 * - 管理底部导航标签与换发入口
 * - 处理ViewPager2与TabLayout的联动
 * - 提供图片选择的入口
 * - 记录界面的前台状态
 * - 上报支付状态并处理返回键弹窗
 */
class MainActivity : BaseActivity() {

    companion object {

        /**
         * Set to true by initView; nothing in this class sets it back to false.
         */
        var isMainTabReady = false  // initView 执行后置为 true
        /**
         * Written only by onTabSelected, so it follows the tab that is actually selected,
         * including page changes made through setCurrentItem, because TabLayoutMediator selects
         * the matching tab for them.
         */
        var tabIndex = 0            // 当前选中的标签索引
        /**
         * Process-wide flag: true between onStart and onStop of this activity.
         */
        var isForegroundFlag = false // 界面是否处于前台的标志

        /** 当前选中的是否为第一个标签 */
        val isFirstTab: Boolean
            get() = tabIndex == 0

        /**
         * 静态跳转到主界面的入口方法
         * 
         * @param context 上下文
         * @param intentProvider 可选的Intent构造器，默认为跳转到MainActivity
         */
        fun start(context: Context, intentProvider: () -> Intent = { Intent(context, MainActivity::class.java) }) {
            // The default lambda builds an explicit Intent for MainActivity; callers can pass
            // their own builder to add extras or flags.
            context.startActivity(intentProvider())
        }

        /**
         * Shorthand for start that uses the default Intent.
         */
        fun launch(context: Context) = start(context)
        fun startWithIntent(context: Context, intentProvider: () -> Intent) = start(context, intentProvider)
        fun currentTabIndex() = tabIndex

        /**
         * Exposes the foreground flag under a separate name; it reads the same field as
         * isForegroundFlag.
         */
        object pageState {
            fun isShown() = isForegroundFlag
        }
    }

    /** 主界面弹窗助手，负责处理返回键逻辑 */
    private val mPopHelper = MainPopHelper(this)

    /** 当前选中的标签名称 **/
    private var mCurrentTabName: String? = null

    /** 标签页配置列表，包含每个标签的标题、图标和对应的Fragment */
    private val tabBeanList by lazy {
        // Lazy, so the first access builds the list, whether that happens in initView, onStart or
        // an EventBus handler.
        MainTabProvider.createTabList()
    }

    /** 标签对应的Fragment实例列表，用于ViewPager2适配器 */
    private val fragmentList = ArrayList<Fragment>()


    /**
     * 初始化并收集所有Fragment实例到fragmentList中。
     *
     * 这个方法会：
     * 1. 遍历tabBeanList列表中的每个标签页配置
     * 2. 从每个配置中提取对应的Fragment实例
     * 3. 将非空的Fragment添加到fragmentList中，供ViewPager2适配器使用
     *
     */
    private fun initFragmentList() {
        for (i in tabBeanList) {
            // Tabs without a fragment are skipped, so adapter positions line up with tabBeanList
            // indices only while every entry has a fragment.
            val fragment = i.fragment ?: continue
            fragmentList.add(fragment)
        }
    }

    /**
     * 获取Fragment列表
     * 
     * @return List<Fragment> Fragment实例列表
     */
    fun getFragmentList(): List<Fragment> {
        return fragmentList
    }

    /**
     * 打开照片选择器
     * 
     * 选择成功后通过路由携带所选媒体进行跳转。
     */
    private fun initPhotoPicker() {
        // The picker opens only for verified users (see initEvent). The chosen media is passed to
        // the router as a Parcelable extra.
        PhotoPicker.pickImage(this@MainActivity, object : MediaPickListener {
            override fun onPicked(media: LocalMedia) {
                // 选择图片后携带所选媒体进行路由跳转
                ARouter.getInstance().build(StringDecoder.decode("")).withParcelable(
                    StringDecoder.decode(""), media
                ).navigation()
            }
            override fun cancel() {
                // 取消选择时不做任何操作
            }
        })
    }

    /**
     * 在TabLayout的消息队列中选择MainFragment标签页，如果存在的话。
     *
     * 遍历tabBeanList列表，检查每个标签页对应的Fragment是否为MainFragment类型。
     * 如果找到MainFragment，则选择对应的标签页；如果没找到，则直接返回不做任何操作。
     */
    fun scheduleMainTabSelect() {
        // Posting defers the work until the TabLayout's queued messages have run, so tabs created
        // by the mediator exist when getTabAt runs.
        findViewById<TabLayout>(R.id.tabLayout).post {
            val mainFragmentIndex = tabBeanList.indexOfFirst { tabBean ->
                tabBean.fragment?.let { 
                    when (it) {
                        is MainFragment -> true
                        else -> false
                    }
                } ?: false
            }

            // No MainFragment tab means nothing is selected and resetToHome is not called.
            if (mainFragmentIndex < 0) return@post

            // select() runs onTabSelected, which moves the pager and updates tabIndex; resetToHome
            // then runs on the same fragment instance.
            findViewById<TabLayout>(R.id.tabLayout)
                .getTabAt(mainFragmentIndex)
                ?.select()

            (tabBeanList[mainFragmentIndex].fragment as? MainFragment)?.resetToHome()
        }
    }


    /** 
     * 记录支付状态，包括是否安装了支付宝应用
     * 
     * 通过PayManager检查是否安装了支付宝应用来显示的状态值
     */
    private fun logPayStatus() {
        // Reported again on every onStart, so the tracked value follows installs or removals made
        // while the app was in the background.
        val isAvailable = PayManager.isTargetAppInstalled()
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                if (isAvailable) StringDecoder.decode("") else StringDecoder.decode(""),
            )
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Logged before super.onCreate, so it comes before anything the base class does during
        // creation.
        Tag.log(StringDecoder.decode(""))
        super.onCreate(savedInstanceState)
    }

    override fun onBackPressed() {
        // Back handling goes entirely to MainPopHelper; the default finish is not invoked here.
        mPopHelper.handleExit(this)
    }

    override fun initView() {
        // Order matters: initFragmentList must fill fragmentList before initData hands it to the
        // adapter.
        isMainTabReady = true
        initFragmentList()
        I2VHelper.init()
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this)
    }


    override fun initData() {
        // Verified users get the themed background; everyone else gets opaque black (ARGB
        // 0xFF000000).
        findViewById<TabLayout>(R.id.tabLayout)
            .setBackgroundColor(
                if (UserSession.isVerified()) ColorUtils.getColor(R.color.nature_main_tab_background)
                else 0xFF000000.toInt()
            )

        // Visible when the user is not verified, or when the provided key equals the decoded
        // constant; otherwise hidden.
        findViewById<LinearLayout>(R.id.llChangeHair).visibility =
            if (!UserSession.isVerified() || KeyProvider.getKey() == StringDecoder.decode("")) View.VISIBLE
            else View.GONE


        val viewPagerAdapter = ViewPagerFragmentAdapter(this).setFragments(fragmentList)
        findViewById<ViewPager2>(R.id.viewPager).adapter = viewPagerAdapter

        // Swiping is disabled, so the page changes only through tab taps or setCurrentItem calls
        // in code.
        findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false

        // Keeps up to ten pages on each side of the current one alive, so switching tabs does not
        // destroy and recreate the fragments.
        findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = 10

        // The mediator calls setupTabView for each adapter position when it is attached, which is
        // where every tab gets its custom view and its FragmentState tag.
        val tabLayoutMediator =
            TabLayoutMediator(
                findViewById<TabLayout>(R.id.tabLayout),
                findViewById<ViewPager2>(R.id.viewPager)
            ) { tab, position ->
                setupTabView(tab, position)
            }

        // Added before attach, so it sees the first selection the mediator makes.
        findViewById<TabLayout>(R.id.tabLayout)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Skips tabs that have no custom view yet; the tag read below depends on the view
                // built in setupTabView.
                if (tab.customView == null) return
                // Passing false switches pages without the scroll animation.
                findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(tab.position, false)
                tabIndex = tab.position
                // A tab whose custom view has no tag throws here; setupTabView always sets the tag
                // to its FragmentState.
                val fragmentBean =
                    tab.customView?.tag ?: throw NullPointerException(StringDecoder.decode(""))
                fragmentBean as FragmentState


                // Base fragments get onTabShow, then onUserVisible through showFragment, in that
                // order.
                fragmentBean.fragment?.let {

                    when (it) {
                        is BaseFragment -> it.onTabShow()
                    }

                    showFragment(it)
                }
                mCurrentTabName = tab.customView?.findViewById<TextView>(com.norvetra.shoot.R.id.main_tv_item_name)?.text.toString()
                tab.customView?.let { tabView ->
                    // 将标签图标设置为选中状态的图标
                    tabView.findViewById<ImageView>(R.id.main_iv_item_icon)
                        ?.setImageResource(fragmentBean.count)
                }
                // Verified users get the themed selected color; others get white text.
                val textColor: Int = if (UserSession.isVerified())
                    ColorUtils.getColor(R.color.nature_main_tab_text_color_selected) else Color.WHITE
                tab.customView?.let { tabView ->
                    // 将标签文字颜色设置为选中状态的颜色
                    tabView.findViewById<TextView>(R.id.main_tv_item_name)?.setTextColor(textColor)
                }
                tab.customView
                    ?.findViewById<TextView>(R.id.main_tv_item_name)
                    ?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))

                // Only HomeFragment and MineFragment are told they are shown, through a direct
                // onHiddenChanged(false) call; other fragments rely on onTabShow and
                // onUserVisible.
                if (fragmentBean.fragment !is HomeFragment && fragmentBean.fragment !is MineFragment) return
                fragmentBean.fragment?.onHiddenChanged(false)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Mirror of onTabSelected: it restores the icon from the index field, the
                // unselected color and the normal typeface.
                val fragmentBean =
                    tab.customView?.tag ?: throw NullPointerException(StringDecoder.decode(""))
                fragmentBean as FragmentState
                tab.customView?.let { tabView ->
                    // 将标签图标设置为未选中状态的图标
                    tabView.findViewById<ImageView>(R.id.main_iv_item_icon)
                        ?.setImageResource(fragmentBean.index)
                }
                val textColor = if (UserSession.isVerified())
                    ColorUtils.getColor(R.color.nature_main_tab_text_color_unselect) else Color.parseColor(StringDecoder.decode(""))
                tab.customView?.let { tabView ->
                    // 将标签文字颜色设置为未选中状态的颜色
                    tabView.findViewById<TextView>(R.id.main_tv_item_name)?.setTextColor(textColor)
                }
                tab.customView
                    ?.findViewById<TextView>(R.id.main_tv_item_name)
                    ?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))

                // Same restriction as on selection: only HomeFragment and MineFragment get
                // onHiddenChanged(true).
                if (fragmentBean.fragment !is HomeFragment && fragmentBean.fragment !is MineFragment) return
                fragmentBean.fragment?.onHiddenChanged(true)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // 标签页重新选中时的回调，当前不需要特殊处理
            }
        })

        // Attaching creates the tabs, so the getTabAt(0) call below returns a tab only after this
        // line.
        tabLayoutMediator.attach()
        // 默认选中第一个Tab
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.select()
        // Posted so the default tab chosen by MainTabProvider replaces the tab-0 selection once
        // the pager has laid out. Example: if getDefaultIndex returns 2, tab 0 is selected first
        // and then tab 2.
        findViewById<ViewPager2>(R.id.viewPager).post {
            postSelectTab()
        }
    }

    /**
     * 为指定位置的标签创建自定义视图，第一个标签使用选中样式
     */
    private fun setupTabView(tab: TabLayout.Tab, position: Int) {
        // Position comes from the adapter, which is built from fragmentList, so it indexes
        // tabBeanList correctly only when the two lists line up.
        val tabBean = tabBeanList[position]
        val tabView = LayoutInflater.from(this).inflate(R.layout.main_tab_item, null)
        val iconView = tabView.findViewById<ImageView>(R.id.main_iv_item_icon)
        val nameView = tabView.findViewById<TextView>(com.norvetra.shoot.R.id.main_tv_item_name)
        iconView.setImageResource(tabBean.index)
        nameView.setText(tabBean.title)
        // The tag is how the selection listeners and onStart find the FragmentState behind a tab.
        tabView.tag = tabBean
        tab.customView = tabView
        // Position 0 is styled as selected because it is the tab selected right after attach.
        // Verified users get only a color; typeface is set only on the unverified path, and
        // onTabSelected makes the selected tab bold either way.
        val textColor: Int
        if (UserSession.isVerified()) {
            textColor = if (position == 0) ColorUtils.getColor(R.color.nature_main_tab_text_color_selected)
            else ColorUtils.getColor(R.color.nature_main_tab_text_color_unselect)
        } else if (position == 0) {
            nameView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            textColor = Color.WHITE
        } else {
            nameView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            textColor = Color.parseColor(StringDecoder.decode(""))
        }
        nameView.setTextColor(textColor)
    }



    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }
    
    /**
     * 选择当前标签页
     * 
     * 根据MainTabProvider的配置选择默认的标签页
     */
    private fun postSelectTab() {
        // 通过MainTabProvider确定应该选中的标签页索引
        val position = MainTabProvider.getDefaultIndex(tabBeanList)
        // The logged value is the index chosen before it is selected.
        Tag.log(StringDecoder.decode("") + position)
        // 获取到指定位置的Tab并执行select()方法来激活该标签页
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(position)?.select()
    }
    
    /**
     * 恢复当前Fragment
     * 
     * 通知当前可见的Fragment进入用户可见状态
     */
    override fun onStart() {
        super.onStart()
        isForegroundFlag = true
        // 恢复当前标签页对应的Fragment
        try {
            // tabIndex can be out of range, for example when the list is empty; the catch logs the
            // exception instead of crashing onStart.
            tabBeanList[tabIndex].fragment?.let { showFragment(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        logPayStatus()
        // 当前选中的标签为HomeFragment时，通知其重新显示
        val currentTab =
            findViewById<TabLayout>(R.id.tabLayout).getTabAt(findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition)
        // Returns early when no tab is selected or the tab has no FragmentState tag.
        val tabBean =
            currentTab?.customView?.tag as? FragmentState ?: return
        // Unlike tab selection, only HomeFragment gets onHiddenChanged(false) here; MineFragment
        // does not.
        if (tabBean.fragment !is HomeFragment) return
        tabBean.fragment?.onHiddenChanged(false)
    }
    
    /**
     * 显示Fragment
     * 
     * @param fragment 需要显示的Fragment
     */
    private fun showFragment(fragment: Fragment) {
        // Non-BaseFragment pages get no visibility callback.
        if (fragment is BaseFragment) {
            fragment.onUserVisible()
        }
    }
    
    /**
     * 界面不可见时清除前台标志
     */
    override fun onStop() {
        super.onStop()
        isForegroundFlag = false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // The float window is shown each time the window regains focus, for example after a dialog
        // closes.
        if (hasFocus) {
            AppHolder.showFloatWindow(this)
        }
    }
    
    /**
     * 初始化事件
     * 
     * 设置换发入口的点击事件监听器
     */
    override fun initEvent() {
        super.initEvent()

        // 设置换发入口的点击事件
        findViewById<View>(R.id.vChangeHair).setThrottledClickListener {
            // Verified users go straight to the photo picker; others open the hair-change detail
            // page.
            if (UserSession.isVerified()) {
                initPhotoPicker()
            } else {
                // 隐藏提示并跳转到换发详情页面
                if (findViewById<ImageView>(R.id.imgChangeHairHint).visibility == View.VISIBLE){
                    findViewById<ImageView>(R.id.imgChangeHairHint).visibility = View.GONE
                }
                HairChangeDetailAct.start(
                    this, PageTag(StringDecoder.decode(""))
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops EventBus from delivering messages to an activity that has been
        // destroyed.
        EventBus.getDefault().unregister(this)
    }

    /**
     * 接收并处理fragment切换事件
     *
     * 查找目标fragment在tabBeanList中的索引位置，如果找到则切换到对应标签，
     * 并调用MainFragment的selectScene方法进行场景选择。
     *
     * @param event 包含目标fragment类名的事件对象
     * @see MainFragment.selectScene
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FragmentSwitchEvent) {
        // Matches on the exact runtime class name, so a subclass of the target fragment does not
        // match. Example: fragmentName equal to MainFragment's class name finds the MainFragment
        // tab.
        val targetIndex = tabBeanList.indexOfFirst { it.fragment?.javaClass?.name == event.fragmentName }
        // Unknown fragment names are ignored, and selectScene is not called.
        if (targetIndex < 0) return
        // The mediator turns this page change into a tab selection, so onTabSelected still runs
        // and updates tabIndex.
        findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(targetIndex, false)
        (tabBeanList[targetIndex].fragment as? MainFragment)?.selectScene(event.scene)
    }

    /**
     * 用于处理来自其他页面的 ModelCateSwitchMessage 消息。
     *
     * 根据模型编码切换到第一个或第二个页面，
     * 并通过 EventBus 发送一个 SelectHomeListCategoryMessage。
     *
     * @param message 包含模型和分类信息的跳转消息
     * @see ModelCateSwitchMessage
     * @see SelectHomeListCategoryMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: ModelCateSwitchMessage) {
        // One decoded code selects page 0 and the other page 1; any other code leaves the page
        // unchanged.
        if (message.modelCode == StringDecoder.decode("")) {
            findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(0, false)
        } else if (message.modelCode == StringDecoder.decode("")) {
            findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(1, false)
        }
        // Forwarded whether or not the page changed, so the shown list can apply the category.
        EventBus.getDefault().post(
            SelectHomeListCategoryMessage(
                message.modelCode, message.categoryId
            )
        )
    }


    /**
     * 关闭主界面之上的页面，并发送 FragmentSwitchEvent 切换到 MainFragment 所在的标签。
     *
     * @param message 包含目标分类信息的消息对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: SelectHomeListCategory4MainMessage) {
        // Finishes every activity above MainActivity and keeps this one (false means MainActivity
        // itself is not finished).
        ActivityUtils.finishToActivity(MainActivity::class.java, false)
        // This activity is subscribed to this event on the main thread, so it is handled by
        // onMessageEvent(FragmentSwitchEvent) above, which switches to the MainFragment tab.
        EventBus.getDefault().post(FragmentSwitchEvent(MainFragment::class.java.name))
    }
}
