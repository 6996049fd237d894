package unnamed

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * 图片加载的过渡动画 (Glide 淡入)
 */
object DrawableTransitions {
    fun create(): DrawableTransitionOptions = DrawableTransitionOptions.withCrossFade()
}
