package unnamed

/** How a loaded image comes in: Glide's Transition. */
typealias Transition<R> = com.bumptech.glide.request.transition.Transition<R>
