/*
 * Makes scale-and-fade animator sets for popups through one lazily created shared factory.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

/**
 * 弹窗属性动画（目标视图由弹窗设置）
 */
class AnimatorFactory private constructor() {

    inner class Builder(private val type: AnimType) {
        /**
         * Grows from 0.8 to full size while alpha rises from 0 to 1; dismissAnimator runs the same
         * values in reverse.
         */
        fun showAnimator(): Animator = scale(0.8f, 1f, 0f, 1f)

        fun dismissAnimator(): Animator = scale(1f, 0.8f, 1f, 0f)

        private fun scale(fromScale: Float, toScale: Float, fromAlpha: Float, toAlpha: Float): Animator =
            AnimatorSet().apply {
                // The animators are created with a null target, so the caller must set the target
                // on the returned set before starting it. All three run together for 200 ms.
                playTogether(
                    ObjectAnimator.ofFloat(null, View.SCALE_X, fromScale, toScale),
                    ObjectAnimator.ofFloat(null, View.SCALE_Y, fromScale, toScale),
                    ObjectAnimator.ofFloat(null, View.ALPHA, fromAlpha, toAlpha),
                )
                duration = 200
            }
    }

    fun build(type: AnimType): Builder = Builder(type)

    companion object {
        private val factory by lazy { AnimatorFactory() }

        fun get(): AnimatorFactory = factory
    }
}
