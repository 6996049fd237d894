/*
 * Shows a centred confirmation popup after a save on the result screen, puts an ad into its frame,
 * and sends show and click events to the event tracker. onCreate wires the confirm button and
 * starts the ad load. The show event and the button click both go through dispatchTrack, which
 * picks a material or mine-work event from the shared MakeResultAct.state. Each tracker reads that
 * state's bean again and returns without sending anything when the bean is missing or of another
 * type.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import unnamed.AdContainer
import unnamed.AdController
import unnamed.EventTracker2 as EventTracker
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.UserSession

/**
 * The view takes a scene and a callback in its constructor, so it cannot be inflated from XML and
 * has to be built in code.
 */
@SuppressLint("ViewConstructor")
class MakeResultSaveSuccessDialog(
    context: Context,
    var scene: FunctionScene,
    private val onConfirm: (() -> Unit)? = null
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId() = R.layout.dialog_make_result_save_success

    override fun onCreate() {
        super.onCreate()
        // The click is tracked before the callback runs and before dismiss, so the event sees
        // MakeResultAct.state as it was when the button was tapped.
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            dispatchTrack(StringDecoder.decode(""))
            onConfirm?.invoke()
            dismiss()
        }
        // Runs after super.onCreate, so the flAd frame from the inflated layout exists when the ad
        // container wraps it.
        loadAd()
    }

    private fun loadAd() {
        // Without an Activity context no ad is requested, but the popup still works.
        val activity = context as? Activity ?: return
        AdController.AdControllerBuilder(AdTag.AD_33004)
            .showOnLoad()
            .container(AdContainer().apply { wrap(findViewById<FrameLayout>(R.id.flAd)) })
            .build()
            .showAd(activity)
    }

    override fun onShow() {
        super.onShow()
        dispatchTrack(StringDecoder.decode(""), StringDecoder.decode(""))
    }

    // Forwards the labels shifted by one: the tracker's own fromLabel always keeps its default
    private fun dispatchTrack(
        action: String,
        fromLabel: String = StringDecoder.decode(""),
        categoryName: String = "",
        materialId: String = "",
        materialName: String = "",
        sourceLabel: String = "",
    ) {
        // Material is checked first; when the state is neither material nor mine work, no event is
        // sent.
        when {
            MakeResultAct.state?.isMaterial() == true -> {
                trackMaterial(
                    action,
                    categoryName = fromLabel,
                    materialId = categoryName,
                    materialName = materialId,
                    sourceLabel = materialName
                )
            }
            MakeResultAct.state?.isMineWork() == true -> {
                trackMineWork(
                    action,
                    categoryName = fromLabel,
                    materialId = categoryName,
                    materialName = materialId,
                    sourceLabel = materialName
                )
            }

            else -> {}
        }
    }

    private fun trackMaterial(
        action: String,
        fromLabel: String = StringDecoder.decode(""),
        categoryName: String = StringDecoder.decode(""),
        materialId: String = "",
        materialName: String = "",
        sourceLabel: String = "",
    ) {
        // A null state, or a bean that is not a MaterialBean, ends the call without tracking.
        val materialBean = MakeResultAct.state?.bean as? MaterialBean ?: return
        // This may be null, in which case first_category is sent as an empty string.
        val detailBean = EffectsDetailAct.launcher.getMaterialListBean()
        // Nullable bean fields fall back to empty strings, so every parameter is non-null.
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                materialType = StringDecoder.decode(""),
                slideAction = fromLabel,
                action = action,
                actionDetail = categoryName,
                first_category = detailBean?.category?.categoryName ?: "",
                section_id = materialBean.unlockType().des,
                gender = UserSession.getGender().code,
                special_effect_id = materialBean.videoNo ?: "",
                feat = SceneMapper.sceneName(scene),
                resultAction = sourceLabel,
                name = materialBean.name ?: "",
            )
        )
    }

    private fun trackMineWork(
        action: String,
        fromLabel: String = StringDecoder.decode(""),
        categoryName: String = StringDecoder.decode(""),
        materialId: String = "",
        materialName: String = "",
        sourceLabel: String = "",
    ) {
        // Mine-work events carry fewer fields than material events: no category, section, gender
        // or name.
        val mineWorkBean = MakeResultAct.state?.bean as? MineWorkBean ?: return
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                materialType = StringDecoder.decode(""),
                slideAction = fromLabel,
                action = action,
                actionDetail = categoryName,
                special_effect_id = mineWorkBean.materialId ?: "",
                feat = SceneMapper.sceneName(scene),
                resultAction = sourceLabel,
            )
        )
    }

}
