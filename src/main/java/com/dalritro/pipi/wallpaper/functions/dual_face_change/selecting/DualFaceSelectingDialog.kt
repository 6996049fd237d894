/*
 * Bottom popup where the user picks images for a two-person face swap on one material, then opens
 * the making screen. On view creation it wires the cancel, manage and make buttons. It also binds
 * the material to the sample bundle view and links the user image library view to that bundle view
 * and to the activity. The make button checks VIP status and collects the two selected slots into
 * an ordered list. It then starts DualFaceMakingActivity unless both slots lack a path.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogDualFaceSelectingBinding
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.DualFaceMakingActivity
import com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view.DualFaceTargetBundleView
import com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view.DualFaceUserImgLibView
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import razerdp.basepopup.BasePopupWindow
import unnamed.PopupAnimations
import unnamed.SlideConfig
import unnamed.StringDecoder
import unnamed.UserSession
import unnamed.VipCallback
import unnamed.VipStateHelper
import unnamed.showToast

/**
 * 双人换脸底部弹框
 */
class DualFaceSelectingDialog(
    private val activity: Activity, private val material: MaterialBean
): BasePopupWindow(activity) {

    /**
     * Inflated during construction, before the init block, because init passes binding.root as the
     * content view; declared after init it would still be uninitialized there.
     */
    private val binding: DialogDualFaceSelectingBinding =
        DialogDualFaceSelectingBinding.inflate(LayoutInflater.from(activity))

    init {
        setContentView(binding.root)
        setPopupGravity(Gravity.BOTTOM)
    }

    companion object {
        /**
         * Builds a new dialog on every call and shows it at once; no instance is reused.
         */
        fun show(activity: Activity, bean: MaterialBean) {
            DualFaceSelectingDialog(activity, bean).showPopupWindow()
        }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding.cancelButton.setOnClickListener { onCloseClick(it) }
        binding.manageButton.setOnClickListener { onManageClick(it) }
        binding.makeButton.setOnClickListener { onConfirmClick(it) }

        // The material is bound to the sample view before bindViews links the library view to that
        // same view.
        binding.sampleBundleView.bindMaterial(material)
        bindViews()
    }

    /**
     * 绑定关联对象.
     */
    private fun bindViews() {
        val userImgLibView: DualFaceUserImgLibView = binding.userImgLibView
        val sampleBundleView: DualFaceTargetBundleView = binding.sampleBundleView
        userImgLibView.bindTargetBundleView(sampleBundleView)
        userImgLibView.attachActivity(activity)
    }

    /**
     * 刷新管理按钮状态
     */
    private fun refreshManageButton() {
        val userImgLibView: DualFaceUserImgLibView = binding.userImgLibView
        // The library is refreshed first, so the icon chosen below reflects the lock state after
        // the refresh: the finish icon when locked, the manage icon otherwise.
        userImgLibView.refreshLibrary()
        binding.manageButton.setImageResource(
            if (userImgLibView.isSelectionLocked())
                R.mipmap.ic_activity_dual_face_selecting_btn_manage_finish
            else
                R.mipmap.ic_activity_dual_face_selecting_btn_manage
        )
    }

    /**
     * close button clicked.
     */
    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * manage button clicked.
     */
    private fun onManageClick(view: View) {
        refreshManageButton()
    }

    /**
     * confirm button clicked.
     */
    private fun onConfirmClick(view: View) {
        confirmSelection()
    }

    /**
     * 确定按钮点击后, 获取所有选中的图片的.
     */
    private fun confirmSelection() {
        // Non-VIP users get the unlock dialog for the dual face image scene and nothing is
        // started; the empty close callback leaves this popup open, so they must tap again.
        if (!UserSession.isVip()) {
            VipStateHelper.showVipDialog(activity, VipViewCommon.VipParams(VipViewCommon.GrantScene.FUNCTION_UNLOCK, FunctionScene.DUAL_FACE_IMG, null), object : VipCallback {
                override fun close() {
                }
            })
            return
        }
        val userImgLibView2 = binding.userImgLibView
        val selectedMediaMap = userImgLibView2.getSelectedMediaMap()
        // Always ends up with exactly two entries in slot order 0 then 1; a missing slot gets a
        // blank LocalMedia so each chosen image keeps its position.
        val waitUploadList: MutableList<LocalMedia> = ArrayList()
        if (selectedMediaMap[0] != null) {
            waitUploadList.add(selectedMediaMap[0]!!)
        } else {
            waitUploadList.add(LocalMedia())
        }
        if (selectedMediaMap[1] != null) {
            waitUploadList.add(selectedMediaMap[1]!!)
        } else {
            waitUploadList.add(LocalMedia())
        }
        // Counts entries whose path is null or empty. With two entries, the check below blocks
        // only when both lack a path; one picked image gives a count of at most 1 and continues.
        val emptyPaths = waitUploadList.map { localMedia -> localMedia.path }.filter { s -> s.isNullOrEmpty() }.size
        if (emptyPaths > 1) {
            showToast(StringDecoder.decode(""), context)

            return
        }
        // The popup is not dismissed here, so it stays open while the activity starts.
        DualFaceMakingActivity.start(activity, material, waitUploadList)
    }

    /**
     * Slides in on show and slides out on dismiss.
     */
    override fun onCreateShowAnimation(): Animation {
        return PopupAnimations.create().withSlide(SlideConfig.SLIDE_IN).toShowAnimation()
    }

    override fun onCreateDismissAnimation(): Animation {
        return PopupAnimations.create().withSlide(SlideConfig.SLIDE_OUT).toDismissAnimation()
    }

}
