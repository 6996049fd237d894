/*
 * Shows a centered popup that lets the user either leave or stay, and reports its display and each
 * button press to analytics. The layout comes from getImplLayoutId and the click handlers are
 * bound in onCreate. Every event goes through trackEvent, which combines both scene values with
 * the category of the current material.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import unnamed.Callback2
import unnamed.EventTracker2
import unnamed.SceneMapper
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class MakingRetainDialog(
    context: Context,
    private val functionScene: FunctionScene,
    private val businessScene: BusinessScene, private val callback: Callback2<Boolean>
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_making_retain
    }

    override fun onShow() {
        super.onShow()
        // Logs the display event, passing the click and show fields by position, so their defaults
        // are not used here.
        trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            trackEvent(pageClick = StringDecoder.decode(""))
            // Only the exit path invokes the callback, always with true, before the popup closes.
            callback.call(true)
            dismiss()
        }
        findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            trackEvent(pageClick = StringDecoder.decode(""))
            // Staying only closes the popup, so the caller gets no callback on this path.
            dismiss()
        }
    }

    /**
     * 用户操作埋点
     */
    private fun trackEvent(
        pageClick: String = "",
        elementShow: String = StringDecoder.decode(""),
        elementClick: String = "",
        errorMsg: String = "",
        remark: String = "",
    ) {
        // The source page depends only on whether the scene is FIRST_MAKE_GUIDE, and every other
        // business scene gets the second value.
        val pageid = if (businessScene == BusinessScene.FIRST_MAKE_GUIDE) {
            StringDecoder.decode("")
        } else {
            StringDecoder.decode("")
        }
        // The category name falls back to "" when there is no material bean or category, and both
        // scenes and function come from functionScene.
        EventTracker2.track(
            StringDecoder.decode(""), EventTracker2.buildParams(
                pageid = StringDecoder.decode(""),
                sourcePageId = pageid,
                pageClick = pageClick,
                elementShow = elementShow,
                categoryName = EffectsDetailAct.getMaterialListBean()?.category?.categoryName ?: "",
                elementClick = elementClick,
                errorMsg = errorMsg,
                remark = remark,
                scenes = SceneMapper.sceneOf(functionScene),
                function = SceneMapper.functionOf(functionScene)
            )
        )
    }
}
