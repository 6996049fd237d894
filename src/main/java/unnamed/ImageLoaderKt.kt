/*
 * Glide extensions that load a URL or drawable resource into an ImageView. The rounded variants
 * build one RequestOptions that center-crops and then rounds the corners, with full disk caching.
 * The URL loaders pick a pipeline by the URL's suffix: a GIF decode, a WebP-aware transform, or a
 * plain drawable with a cross-fade. Glide binds each request to the view's context, so loads
 * follow that context's lifecycle.
 */
package unnamed

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

fun ImageView.loadRoundedUrl(url: String, radius: Int) {
    // The corner radius is in pixels, and the zero margin rounds at the image's own edge.
    val transform = RoundedCornersTransformation(radius, 0)
    // CenterCrop is listed first, so the image fills the view before its corners are rounded.
    // DiskCacheStrategy.ALL keeps both the source and the transformed result on disk.
    val options = RequestOptions().transforms(CenterCrop(), transform).diskCacheStrategy(DiskCacheStrategy.ALL)
    
    Glide.with(context).asDrawable()
        .load(url).transition(DrawableTransitionOptions.withCrossFade())
        .apply(options)
        .into(this)
}

fun ImageView.loadRoundedUrlOrWebp(loadUrl: String, radius: Int) {
    val transform = RoundedCornersTransformation(radius, 0)
    val options = RequestOptions().transforms(CenterCrop(), transform).diskCacheStrategy(DiskCacheStrategy.ALL)
    
    // Suffix checks run in order, and the first match wins. Any URL matching neither check goes to
    // the cross-faded drawable load.
    when {
        loadUrl.endsWith(StringDecoder.decode("")) -> {
            // The GIF branch has no cross-fade transition. The shared options still crop and round
            // each frame.
            Glide.with(context).asGif()
                .load(loadUrl).apply(options)
                .into(this)
        }
        loadUrl.endsWith(StringDecoder.decode("")) -> {
            // optionalTransform only applies when Glide decodes a WebpDrawable, so animated WebP
            // stays cropped. Other decoded types skip it without error.
            Glide.with(context).load(loadUrl)
                .optionalTransform(WebpDrawable::class.java, WebpTransformation(CenterCrop()))
                .apply(options)
                .into(this)
        }
        else -> {
            Glide.with(context).asDrawable()
                .load(loadUrl).transition(DrawableTransitionOptions.withCrossFade())
                .apply(options)
                .into(this)
        }
    }
}

/**
 * The caller's options are applied after the cross-fade, so they decide caching and transforms.
 */
fun ImageView.loadResourceWithRequest(resId: Int, request: RequestOptions) {
    Glide.with(context)
        .asDrawable()
        .load(resId)
        .transition(DrawableTransitionOptions.withCrossFade())
        .apply(request)
        .into(this)
}

fun ImageView.loadRoundedResource(resId: Int, radius: Int) {
    val transform = RoundedCornersTransformation(radius, 0)
    val options = RequestOptions().transforms(CenterCrop(), transform).diskCacheStrategy(DiskCacheStrategy.ALL)
    
    Glide.with(context).asDrawable()
        .load(resId).transition(DrawableTransitionOptions.withCrossFade())
        .apply(options)
        .into(this)
}

fun ImageView.loadImage(
    url: String, defaultResId: Int = 0, 
    errorResId: Int = 0
) {
    // Zero stands for "none": for example, loadImage(url, 0, R) sets only an error drawable.
    var options = RequestOptions()
    if (defaultResId != 0) options = options.placeholder(defaultResId)
    if (errorResId != 0) options = options.error(errorResId)
    options = options.diskCacheStrategy(DiskCacheStrategy.ALL)
    
    // The branches match loadRoundedUrlOrWebp but apply no corner rounding.
    when {
        url.endsWith(StringDecoder.decode("")) -> {
            Glide.with(context).asGif()
                .load(url).apply(options)
                .into(this)
        }
        url.endsWith(StringDecoder.decode("")) -> {
            Glide.with(context).load(url)
                .optionalTransform(WebpDrawable::class.java, WebpTransformation(CenterCrop()))
                .apply(options)
                .into(this)
        }
        else -> {
            Glide.with(context).asDrawable()
                .load(url).transition(DrawableTransitionOptions.withCrossFade())
                .apply(options)
                .into(this)
        }
    }
}

/**
 * With both IDs left at 0, the image loads with no placeholder or error drawable.
 */
fun loadImageWithDefaults(view: ImageView, url: String) = view.loadImage(url)
