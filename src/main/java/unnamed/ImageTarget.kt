package unnamed

/** A target an image is loaded into (onResourceReady / onLoadCleared): Glide's CustomTarget. */
typealias ImageTarget<T> = com.bumptech.glide.request.target.CustomTarget<T>
