/*
 * Fragment for the user's own page: it shows a picture list in mine mode, a VIP card and a message
 * bell, and sends taps on its rows to other screens or a VIP dialog. It listens on the default
 * EventBus between onViewCreated and onDestroyView. VIP login messages refresh the card text, and
 * picture-list events refresh the list and may end edit mode. Edit state is held only in the
 * selected flag of tvMineEdit, which toggleEditMode flips and copies into the list. Several
 * actions also send a tracking event through reportEvent.
 */
package com.dalritro.pipi.wallpaper.mine

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.AppUtils
import com.noober.background.view.BLView
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.setThrottledClickListener
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppSdk
import unnamed.EventTracker2
import unnamed.MinePictureEvent
import unnamed.NavigationHelper
import unnamed.StringDecoder
import unnamed.UserSession
import unnamed.VipCallback
import unnamed.VipStateHelper

/**
 * 描述: 我的
 */
class MineFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_mine
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering here and unregistering in onDestroyView keeps the subscriber methods from
        // running without a view, since both call requireView.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // A tracking event is sent only when the fragment turns from hidden to shown.
        if (!hidden) {
            reportEvent("", value = StringDecoder.decode(""))
        }
    }

    override fun initListener() {
        super.initListener()
        // These row listeners are plain clicks, unlike the throttled message bell below.
        requireView().findViewById<ConstraintLayout>(R.id.clMineWork)
            .setOnClickListener { onWorkClick() }
        requireView().findViewById<ConstraintLayout>(R.id.clMineStyle)
            .setOnClickListener { onStyleClick() }
        requireView().findViewById<ConstraintLayout>(R.id.clAbout)
            .setOnClickListener { onAboutClick() }
        requireView().findViewById<ConstraintLayout>(R.id.clSetting)
            .setOnClickListener { onSettingClick() }
        requireView().findViewById<TextView>(R.id.tvMineEdit).setOnClickListener { onEditClick() }
        requireView().findViewById<ConstraintLayout>(R.id.clGrantVip)
            .setOnClickListener { onGrantVipClick() }
    }


    override fun initView() {
        super.initView()
        // The list is set up for the MINE scene with no specific function scene.
        requireView().findViewById<MinePictureListView>(R.id.minePicList).setup(
            MinePictureListView.ListParams(
                MinePictureListView.SceneMode.MINE, FunctionScene.UNKNOWN
            )
        )

        // The title is a format string filled with the app name, using the China locale.
        requireView().findViewById<TextView>(R.id.tv_vip_card_title).text = String.format(
            Locale.CHINA, StringDecoder.decode(""), AppUtils.getAppName()
        )
        updateVipInfo()
        initMessageEntry()
    }

    private fun updateVipInfo() {
        // For a VIP the description shows the logged-in user's vipDate, or a decoded fallback when
        // the user info or its date is null.
        if (UserSession.isVip()) {
            requireView().findViewById<TextView>(R.id.tvGrantVip).text =
                StringDecoder.decode("")
            requireView().findViewById<TextView>(R.id.tvVipDes).text =
                UserSession.getLoginUserInfo()?.vipDate ?: StringDecoder.decode("")
        } else {
            requireView().findViewById<TextView>(R.id.tvGrantVip).text =
                StringDecoder.decode("")
            requireView().findViewById<TextView>(R.id.tvVipDes).text =
                StringDecoder.decode("")
        }
    }

    /**
     * Delivered on the main thread because it writes views; any DevicesLoginMessage makes the card
     * re-read the VIP state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStateChange(message: DevicesLoginMessage) {
        updateVipInfo()
    }

    private fun onStyleClick() {
        reportEvent(StringDecoder.decode(""))
        // context?.let skips navigation when the fragment is not attached.
        context?.let { MineStyleAct.start(it) }
    }

    private fun onGrantVipClick() {
        VipStateHelper.showVipDialog(
            requireActivity(),
            VipViewCommon.VipParams(scene= VipViewCommon.GrantScene.MINE_ENTRY),
            object : VipCallback {
            })
    }

    private fun onWorkClick() {
        reportEvent(StringDecoder.decode(""))
        context?.let { MineWorkAct.start(it) }
    }

    private fun onAboutClick() {
        reportEvent(StringDecoder.decode(""))
        context?.let { AboutAct.start(it) }
    }

    private fun onSettingClick() {
        reportEvent(StringDecoder.decode(""))
        val ctx = context ?: return
        NavigationHelper.openSettings(ctx)
    }

    /**
     * 初始化消息入口
     */
    private fun initMessageEntry() {
        // A null unread value counts as no unread messages; if getAccountService returns null, no
        // observer is set and the bell click below does nothing.
        AppSdk.getAccountService()?.observeUnread { hasUnread ->
            updateMessageBadge(hasUnread ?: false)
        }

        requireView().findViewById<ImageView>(R.id.ivMessage).setThrottledClickListener {
            AppSdk.getAccountService()?.openMessageCenter(requireContext())
        }
    }

    /**
     * 更新消息铃铛角标的显隐状态
     */
    private fun updateMessageBadge(hasUnread: Boolean) {
        requireView().findViewById<BLView>(R.id.viewHasMessage).visibility =
            if (hasUnread) View.VISIBLE else View.GONE
    }

    private fun onEditClick() {
        // The flag is read before toggleEditMode flips it, so tracking happens only when entering
        // edit mode.
        if (!requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected) {
            reportEvent(StringDecoder.decode(""))
        }
        toggleEditMode()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMinePictureListChange(event: MinePictureEvent) {
        // The list always refreshes; edit mode ends only when the event asks for a refresh while
        // the list is editing, and the toggle turns it off as long as tvMineEdit's selected flag
        // matches the list.
        requireView().findViewById<MinePictureListView>(R.id.minePicList).refresh()
        if (event.needRefresh() && requireView().findViewById<MinePictureListView>(R.id.minePicList)
                .isEditing()
        ) {
            toggleEditMode()
        }
    }

    private fun toggleEditMode() {
        // Flip the flag, set the label for the new state, then push the same value into the list,
        // so the text and the list stay in step.
        requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected =
            !requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected
        requireView().findViewById<TextView>(R.id.tvMineEdit).text =
            if (requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected) StringDecoder.decode(
                ""
            ) else StringDecoder.decode("")
        val b = requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected
        requireView().findViewById<MinePictureListView>(R.id.minePicList)
            .setEditMode(b)
    }

    // 上报埋点事件
    private fun reportEvent(
        type: String,
        content: String = StringDecoder.decode(""),
        value: String = StringDecoder.decode("")
    ) {
        // Every event goes through the same decoded channel and event name; the caller supplies
        // type, and content and value fall back to decoded defaults.
        EventTracker2.track(
            StringDecoder.decode(""), EventTracker2.createEvent(
                StringDecoder.decode(""), content, type, value
            )
        )
    }
}
