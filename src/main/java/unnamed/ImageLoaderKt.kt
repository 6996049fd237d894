package unnamed

import android.widget.ImageView
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import java.io.File
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

fun ImageView.loadRoundedUrl(url: String, radius: Int) {
    val transform = RoundedCornersTransformation(radius, 0)
    val options = LoadOptions().transforms(CropTransformation(), transform).cacheStrategy(CacheStrategy.ALL)
    
    ImageLoader.with(context).asDrawable()
        .loadFile(File(url)).transition(DrawableTransitions.create())
        .applyOptions(options)
        .into(this)
}

fun ImageView.loadRoundedUrlOrWebp(loadUrl: String, radius: Int) {
    val transform = RoundedCornersTransformation(radius, 0)
    val options = LoadOptions().transforms(CropTransformation(), transform).cacheStrategy(CacheStrategy.ALL)
    
    when {
        loadUrl.endsWith(StringDecoder.decode("")) -> {
            ImageLoader.with(context).asAnimated()
                .load(loadUrl).applyOptions(options)
                .into(this)
        }
        loadUrl.endsWith(StringDecoder.decode("")) -> {
            ImageLoader.with(context).load(loadUrl)
                .transformFor(WebpDrawable::class.java, WebpTransformation(CropTransformation()))
                .applyOptions(options)
                .into(this)
        }
        else -> {
            ImageLoader.with(context).asDrawable()
                .load(loadUrl).transition(DrawableTransitions.create())
                .applyOptions(options)
                .into(this)
        }
    }
}

fun ImageView.loadResourceWithRequest(resId: Int, request: LoadOptions) {
    ImageLoader.with(context)
        .asDrawable()
        .loadResource(resId)
        .transition(DrawableTransitions.create())
        .applyOptions(request)
        .into(this)
}

fun ImageView.loadRoundedResource(resId: Int, radius: Int) {
    val transform = RoundedCornersTransformation(radius, 0)
    val options = LoadOptions().transforms(CropTransformation(), transform).cacheStrategy(CacheStrategy.ALL)
    
    ImageLoader.with(context).asDrawable()
        .loadResource(resId).transition(DrawableTransitions.create())
        .applyOptions(options)
        .into(this)
}

fun ImageView.loadImage(
    url: String, defaultResId: Int = 0, 
    errorResId: Int = 0
) {
    var options = LoadOptions()
    if (defaultResId != 0) options = options.placeholderRes(defaultResId)
    if (errorResId != 0) options = options.errorRes(errorResId)
    options = options.cacheStrategy(CacheStrategy.ALL)
    
    when {
        url.endsWith(StringDecoder.decode("")) -> {
            ImageLoader.with(context).asAnimated()
                .load(url).applyOptions(options)
                .into(this)
        }
        url.endsWith(StringDecoder.decode("")) -> {
            ImageLoader.with(context).load(url)
                .transformFor(WebpDrawable::class.java, WebpTransformation(CropTransformation()))
                .applyOptions(options)
                .into(this)
        }
        else -> {
            ImageLoader.with(context).asDrawable()
                .load(url).transition(DrawableTransitions.create())
                .applyOptions(options)
                .into(this)
        }
    }
}

fun loadImageWithDefaults(view: ImageView, url: String) = view.loadImage(url)
