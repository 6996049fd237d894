package unnamed

/** 图片加载完成时的过渡效果 (Glide Transition) */
typealias ImageTransition<R> = com.bumptech.glide.request.transition.Transition<R>
