/*
 * Hosts two target cells side by side and keeps at most one of them selected, with the first cell
 * selected when the view is built. Taps and selectByIndex both go through selectTarget, which
 * moves the highlight and reports the new index. Sample images come from the material's face URL
 * list. User media goes to whichever cell is selected at the time.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.luck.picture.lib.entity.LocalMedia
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

import unnamed.dpToPx

/**
 * 双人换脸目标选择包装视图
 *
 * 统一管理两个需要替换的目标。
 */
class DualFaceTargetBundleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    var onSelectionChangedListener: ((Int) -> Unit)? = null

    /**
     * This is null after clearSelection, and setUserMedia then does nothing until a cell is
     * selected again.
     */
    private var selectedView: DualFaceTargetView? = null

    private val firstTarget: DualFaceTargetView
    private val secondTarget: DualFaceTargetView

    init {
        orientation = HORIZONTAL

        firstTarget = DualFaceTargetView(context).apply {
            layoutParams = LayoutParams(96.dpToPx(context), 110.dpToPx(context))
        }
        secondTarget = DualFaceTargetView(context).apply {
            layoutParams = LayoutParams(96.dpToPx(context), 110.dpToPx(context)).apply {
                setMargins(12.dpToPx(context), 0, 0, 0)
            }
        }

        addView(firstTarget)
        addView(secondTarget)
        bindClickListeners()
        // This runs while onSelectionChangedListener is still null, so the initial choice of the
        // first cell reports no index.
        selectTarget(firstTarget)
    }

    /**
     * 当前选中的素材索引（0 或 1，-1 表示未选中）
     */
    val selectedIndex: Int
        get() = when (selectedView) {
            firstTarget -> 0
            secondTarget -> 1
            else -> -1
        }

    private fun bindClickListeners() {
        firstTarget.setOnClickListener { selectTarget(firstTarget) }
        secondTarget.setOnClickListener { selectTarget(secondTarget) }
    }

    private fun selectTarget(view: DualFaceTargetView) {
        // Selecting the cell that is already selected is ignored, so the listener fires only on a
        // real change.
        if (view === selectedView) return

        selectedView?.deselect()
        view.select()
        selectedView = view
        onSelectionChangedListener?.invoke(if (view === firstTarget) FIRST_INDEX else SECOND_INDEX)
    }

    /**
     * 清除选中状态
     */
    fun clearSelection() {
        // This does not invoke onSelectionChangedListener, and selectedIndex reads -1 afterwards.
        selectedView?.deselect()
        selectedView = null
    }

    fun bindMaterial(bean: MaterialBean) {
        val urls = bean.photoFaceResp?.faceImgUrls.orEmpty()
        // With fewer than two URLs, both cells keep their current sample images. Any URLs after
        // the second are ignored.
        if (urls.isEmpty() || urls.size < 2) return
        firstTarget.setSampleImg(urls[0])
        secondTarget.setSampleImg(urls[1])
    }

    fun clearUserImage(index: Int) {
        when (index) {
            0 -> firstTarget.clearUserImg()
            1 -> secondTarget.clearUserImg()
        }
    }

    fun setUserMedia(media: LocalMedia) {
        selectedView?.setUserImg(media.cacheFileName)
    }

    fun selectByIndex(index: Int) {
        // Indices outside 0..1, such as 2 or -1, are ignored and the current selection stays as it
        // was.
        if (index > 1 || index < 0) return
        if (index == 0) {
            selectTarget(firstTarget)
        } else {
            selectTarget(secondTarget)
        }
    }

    companion object {
        const val FIRST_INDEX = 0
        const val SECOND_INDEX = 1
    }
}
