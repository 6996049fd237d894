/*
 * Builds a 250 ms vertical slide measured in the view's own height. SLIDE_IN moves from one height
 * below into place. Any other value moves from its place down by one height. Show and dismiss both
 * come from build, so the chosen slide decides both.
 */
package unnamed

import android.view.animation.Animation
import android.view.animation.TranslateAnimation

/**
 * 弹窗的显示/消失动画
 */
class PopupAnimations private constructor() {
    private var slide = SlideConfig.SLIDE_IN

    fun withSlide(config: SlideConfig) = apply { slide = config }

    fun toShowAnimation(): Animation = build()

    fun toDismissAnimation(): Animation = build()

    private fun build(): Animation {
        val from = if (slide == SlideConfig.SLIDE_IN) 1f else 0f
        val to = if (slide == SlideConfig.SLIDE_IN) 0f else 1f
        return TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to
        ).apply { duration = 250 }
    }

    companion object {
        fun create() = PopupAnimations()
    }
}
