package unnamed

import com.bumptech.glide.request.RequestOptions

/**
 * Options of an image load: hands on to Glide's RequestOptions.
 */
class ImageOptions {
    private var options = RequestOptions()

    /** The load's timeout in ms. */
    fun timeout(millis: Long): ImageOptions {
        options = options.timeout(millis.coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
        return this
    }

    /** The Glide options, to add placeholder, error, disk cache ... */
    fun options(): RequestOptions = options
}
