/*
 * Holds process-wide state for making effects in one object. This state covers the current scene
 * and params, the scenes already made, granted reward counts, the hairstyle gender and the
 * feedback option lists. A make flow stores a scene through setScene, either directly or through
 * selectMedia. It then calls start, which fills an UNKNOWN scene from that stored value, keeps the
 * params and marks the scene used. reset clears only this per-make state. isSpecialEffectsLocked
 * reads the used-scene set and the reward count together, so either a real make or any positive
 * reward unlocks effects.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.content.Context
import java.io.File
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.dialog.MakeSuccess4FirstDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.MinePictureListView
import unnamed.FaceMediaPicker
import unnamed.MediaPickListener

/**
 * 特效制作模块：记录当前制作的功能场景、制作参数、用过的功能、奖励次数、换发型性别、反馈配置
 */
object SpecialEffectsModuleHelper {

    /**
     * 当前制作的功能场景
     */
    private var scene = FunctionScene.UNKNOWN

    /**
     * 当前制作的参数
     */
    private var makeParams: MakeEffectsExtParams? = null

    /**
     * 制作成功后待展示的弹窗参数
     */
    private var makeSuccessParams: MakeSuccess4FirstDialog.Params? = null

    /**
     * 已经制作过的功能
     */
    private val usedScenes = HashSet<FunctionScene>()

    /**
     * 奖励的特效次数
     */
    private var rewardCount = 0

    /**
     * 模块是否已预加载
     */
    private var ready = false

    /**
     * 换发型选择的性别
     */
    private var gender = GenderEnum.UNKNOWN

    /**
     * 反馈弹窗的选项
     */
    private val satisfyConfigs = ArrayList<String>()
    private val displeasureConfigs = ArrayList<String>()

    /**
     * 启动时预加载
     */
    fun preload() {
        ready = true
    }

    /**
     * 特效是否还未解锁：没有制作过，也没有奖励次数
     */
    fun isSpecialEffectsLocked(): Boolean = usedScenes.isEmpty() && rewardCount <= 0

    /**
     * 发放奖励次数
     */
    fun playRewardEffect(count: Int) {
        // Grants add up, and a zero or negative count leaves or lowers the total. The lock check
        // treats a total of zero or less as no reward. For example, grants of 2 and then -2 give
        // 0, which keeps effects locked while no scene has been used.
        rewardCount += count
    }

    fun setScene(scene: FunctionScene) {
        this.scene = scene
    }

    /**
     * 开始特效：记录参数并上报
     */
    fun start(params: MakeEffectsExtParams) {
        // Only an UNKNOWN scene on the params is replaced, so a scene the caller set wins over the
        // stored one. The params object itself is changed in place.
        if (params.scene == FunctionScene.UNKNOWN) params.scene = scene
        makeParams = params
        // Reporting also marks the scene used, which is what unlocks effects after the first make.
        reportMakeEffects(params)
    }

    /**
     * 上报一次制作，记录功能已使用
     */
    fun reportMakeEffects(params: MakeEffectsExtParams) {
        markSceneUsed(params.scene)
    }

    fun markSceneUsed(scene: FunctionScene) {
        // UNKNOWN is never stored, so a make whose scene stayed UNKNOWN does not unlock effects.
        // The set ignores duplicates, so repeat makes of one scene count once.
        if (scene != FunctionScene.UNKNOWN) usedScenes.add(scene)
    }

    /**
     * 结束本次制作
     */
    fun reset() {
        // Only per-make state is cleared; usedScenes, rewardCount, gender and makeSuccessParams
        // survive reset and release.
        makeParams = null
        scene = FunctionScene.UNKNOWN
    }

    fun release() {
        reset()
    }

    fun setMakeSuccessParams(params: MakeSuccess4FirstDialog.Params) {
        makeSuccessParams = params
    }

    /**
     * 制作成功弹窗，展示在最上层页面
     */
    fun showSuccess(params: MakeSuccess4FirstDialog.Params) {
        // The params are recorded before the top-activity check, so they are kept even when no
        // activity is available and no dialog is shown.
        makeSuccessParams = params
        val activity = BaseActivity.getTopActivity() ?: return
        MakeSuccess4FirstDialog.show(activity, params)
    }

    /**
     * The internal ArrayLists themselves are returned as read-only List views. getFeedbackOptions
     * returns the same list as this method, and getRadioOptions the same as getDispleasureConfigs.
     */
    fun getSatisfyConfigs(): List<String> = satisfyConfigs

    fun getDispleasureConfigs(): List<String> = displeasureConfigs

    fun getFeedbackOptions(): List<String> = satisfyConfigs

    fun getRadioOptions(): List<String> = displeasureConfigs

    fun getGender(): GenderEnum = gender

    fun setGender(gender: GenderEnum) {
        this.gender = gender
    }

    fun isModuleReady(): Boolean = ready

    /**
     * 保存用户选过的脸，下次在"我的照片"里直接选
     */
    fun saveFaceMedia(media: LocalMedia, type: Int) {
        MinePictureListView.saveMedia(media)
    }

    /**
     * 素材视频下载到本地的路径
     */
    fun getLocalVideoPath(context: Context, bean: MaterialBean): String =
        File(context.getExternalFilesDir(null) ?: context.filesDir, bean.videoNo ?: "").absolutePath

    /**
     * 播放素材用的本地路径（已下载时播本地文件）
     */
    fun getPlayKey(context: Context, bean: MaterialBean): String = getLocalVideoPath(context, bean)

    /**
     * 为素材选择一张用户照片
     */
    fun selectMedia(
        activity: Activity,
        bean: MaterialBean,
        scene: FunctionScene,
        count: Int,
        callback: MediaPickCallback
    ) {
        // The scene is stored before the picker opens, so a later start with an UNKNOWN scene
        // picks it up.
        setScene(scene)
        FaceMediaPicker.pickMediaWithPermission(
            activity,
            FaceMediaPicker.PickRequest(scene, PageTag(bean.name ?: "")),
            object : MediaPickListener {
                // Each picker outcome maps one-to-one to the callback: a picked media goes to
                // onMediaSelected, a cancel goes to onCancel.
                override fun onPicked(media: LocalMedia) {
                    callback.onMediaSelected(media)
                }

                override fun cancel() {
                    callback.onCancel()
                }
            })
    }

    /**
     * Receives the outcome of selectMedia: onMediaSelected with the media the picker returned, or
     * onCancel when the picker reports a cancel.
     */
    interface MediaPickCallback {
        fun onMediaSelected(media: LocalMedia)

        fun onCancel()
    }
}
