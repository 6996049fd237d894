package unnamed

import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * How loaded images are kept on disk: Glide's DiskCacheStrategy values.
 */
object CacheStrategy {
    @JvmField
    val ALL: DiskCacheStrategy = DiskCacheStrategy.ALL

    @JvmField
    val DEFAULT: DiskCacheStrategy = DiskCacheStrategy.AUTOMATIC
}
