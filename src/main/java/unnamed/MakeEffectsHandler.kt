/*
 * Runs the make flow for a detail-page item. onItemClick hands off to startMakeEffects, which
 * opens the face list dialog. A picked face goes to unlockAndMake, which takes one of three routes
 * in order. A VIP user starts MakingAct at once. A material with execVipFeatures 1 shows the VIP
 * dialog. Any other material shows the rewarded-video dialog. Each dialog starts MakingAct only
 * from its success callback.
 */
package unnamed

import android.app.Activity
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.detail.elment.MyFaceListDialog
import com.dalritro.pipi.wallpaper.functions.video_face_change.EffectsFaceChangeAdUnlockDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.vip.VipViewCommon

/**
 * 详情页列表的制作入口：选脸 → 解锁（VIP 素材开会员，其他素材看激励视频）→ 制作
 */
interface MakeEffectsHandler {

    fun getCurrentItem(): MaterialBean?

    fun showAdjacentCovers()

    fun startCurrentPlayback()

    fun markShown()

    /**
     * 点击"设置"
     */
    fun onItemClick(activity: Activity, bean: MaterialBean, scene: FunctionScene) {
        // Default behaviour: implementers that don't override this always go through face
        // selection before any unlock.
        startMakeEffects(activity, bean, scene)
    }
}

/**
 * 选一张用户的脸，解锁后开始制作
 */
internal fun startMakeEffects(activity: Activity, bean: MaterialBean, scene: FunctionScene) {
    MyFaceListDialog.show(
        activity,
        MyFaceListDialog.FaceParams(bean, scene),
        object : MyFaceListDialog.SelectionListener {
            override fun onMediaSelected(media: LocalMedia) {
                unlockAndMake(activity, bean, media, scene)
            }

            // Cancelling face selection ends the flow; no unlock dialog or making page opens.
            override fun onCancel() {}
        })
}

private fun unlockAndMake(activity: Activity, bean: MaterialBean, media: LocalMedia, scene: FunctionScene) {
    // Kept as a lambda so every branch, including the delayed dialog callbacks, starts MakingAct
    // with the same activity, material, face and scene.
    val make = { MakingAct.start(activity, bean, media, scene) }
    when {
        // VIP is checked first, so a VIP user never sees either unlock dialog, whatever
        // execVipFeatures is.
        UserSession.isVip() -> make()
        // VIP 素材：开通会员
        bean.execVipFeatures == 1 -> VipStateHelper.showVipDialog(
            activity,
            VipViewCommon.VipParams(VipViewCommon.GrantScene.FUNCTION_UNLOCK, scene, bean),
            object : VipCallback {
                override fun onGrantSuccess() {
                    make()
                }
            })
        // 其他素材：看激励视频解锁
        else -> EffectsFaceChangeAdUnlockDialog.show(
            activity,
            EffectsFaceChangeAdUnlockDialog.Params(
                bean, media,
                EffectsDetailAct.getMaterialListBean()?.category?.categoryName ?: "",
                scene
            ),
            object : EffectsFaceChangeAdUnlockDialog.UnlockCallback {
                // Only the reward starts making; the category name passed above falls back to an
                // empty string when the detail page has no list bean or category.
                override fun onRewarded() {
                    make()
                }

                // Closing without a reward leaves the flow there and MakingAct is not started.
                override fun close() {}
            })
    }
}
