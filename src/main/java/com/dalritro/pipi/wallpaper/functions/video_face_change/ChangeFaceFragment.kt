/*
 * Hosts the face-change screen, which shows a title image chosen by scene, a VIP button that is
 * visible only to non-VIP users, and an embedded HomeFragment for the same scene. setScene must
 * run before initView, because initView reads scene when it builds the view. The fragment is
 * registered with EventBus in initData and unregistered in onDestroy. While it is registered, each
 * DevicesLoginMessage re-checks UserSession.isVip() on the main thread and shows or hides the
 * button.
 */
package com.dalritro.pipi.wallpaper.functions.video_face_change

import android.view.View
import android.widget.ImageView
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bumptech.glide.Glide
import unnamed.UserSession
import unnamed.VipStateHelper

/**
 * @describe 视频换脸主页
 */
class ChangeFaceFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_change_face
    /**
     * Defaults to video face change. Only IMG_FACE_CHANGE switches the title image, but every
     * scene is passed on to HomeFragment.
     */
    private var scene = FunctionScene.VIDEO_FACE_CHANGE
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns this so the call can be chained straight after the constructor, the same way
     * HomeFragment().setScene(scene) is used below.
     */
    fun setScene(scene: FunctionScene): ChangeFaceFragment {
        this.scene = scene
        return this
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStateChange(message: DevicesLoginMessage) {
        // The view can be null if a message arrives when the fragment has no view, so the safe
        // calls skip the update.
        if (UserSession.isVip()) {
            view?.findViewById<ImageView>(R.id.imgGrantVip)?.visibility =
                View.GONE
        } else {
            view?.findViewById<ImageView>(R.id.imgGrantVip)?.visibility = View.VISIBLE

        }
    }

    override fun initListener() {
        super.initListener()
        // requireView throws when there is no view, so this needs the view to exist when
        // initListener runs.
        requireView().findViewById<ImageView>(R.id.imgGrantVip).setOnClickListener {
            VipStateHelper.showVipDialog(requireActivity())
        }
    }

    override fun initData() {
        super.initData()
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        super.initView()
        //顶部文字
        requireView().findViewById<ImageView>(R.id.imgTag).setImageResource(
            if (scene == FunctionScene.IMG_FACE_CHANGE) {
                R.mipmap.img_text_img_change_face_title
            } else {
                R.mipmap.img_text_video_change_face_title
            }
        )
        // vip开通按钮
        requireView().findViewById<ImageView>(R.id.imgGrantVip).visibility =
            if (UserSession.isVip()) View.GONE else View.VISIBLE
        // Glide puts the tag image into the same button the code above shows or hides, and it does
        // not change that visibility.
        Glide.with(this).asDrawable().load(R.mipmap.img_home_tab_vip_tag)
            .into(requireView().findViewById<ImageView>(R.id.imgGrantVip))

        // replace, not add, so a repeated initView still leaves only one HomeFragment in
        // flContainer.
        childFragmentManager.beginTransaction()
            .replace(R.id.flContainer, HomeFragment().setScene(scene)).commit()
    }


}
