package com.dalritro.pipi.wallpaper.vip

import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R

/**
 * VIP 弹窗通用的参数与状态
 */
class VipViewCommon {

    /** 打开 VIP 弹窗的入口 */
    enum class GrantScene {
        FIRST_LAUNCH,
        OTHER_LAUNCH,
        HOME_ENTRY,
        MINE_ENTRY,
        PORTRAIT_DRIVER_ENTRY,
        FUNCTION_UNLOCK,
        UNKNOWN
    }

    /** 弹窗关闭时的状态 */
    enum class ViewState {
        COMMON,
        GRANT_SUCCESS
    }

    /**
     * VIP 弹窗参数
     * @param scene 入口
     * @param functionScene 功能场景
     * @param baseBean 当前素材
     */
    class VipParams(
        scene: GrantScene = GrantScene.UNKNOWN,
        val functionScene: FunctionScene = FunctionScene.UNKNOWN,
        val baseBean: BaseBean? = null,
    ) {
        val grantScene: GrantScene = scene

        /** 背景视频 */
        val bgVideoResId: Int = R.raw.bg_vip
    }
}
