package unnamed

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.TransitionOptions
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import java.io.File

/**
 * Loads images into views and targets: hands on to Glide (with -> RequestManager, load -> RequestBuilder).
 */
class ImageLoader private constructor(private val manager: RequestManager) {

    private var options: RequestOptions? = null

    companion object {
        @JvmStatic
        fun with(context: Context): ImageLoader = ImageLoader(Glide.with(context))

        @JvmStatic
        fun with(fragment: Fragment): ImageLoader = ImageLoader(Glide.with(fragment))
    }

    /** Options for the loads started from here. */
    fun applyOptions(options: RequestOptions): ImageLoader {
        this.options = options
        return this
    }

    fun asDrawable() = Request(withOptions(manager.asDrawable()))

    fun asBitmap() = Request(withOptions(manager.asBitmap()))

    /** Loads animated images (GIF). */
    fun asAnimated() = Request(withOptions(manager.asGif()))

    /** Loads a url, path, resource id, Uri or File (null shows the placeholder). */
    fun load(model: Any? = null) = asDrawable().load(model)

    /** Shows only the placeholder (nothing to load). */
    fun placeholder(@DrawableRes resourceId: Int) = load().placeholder(resourceId)

    private fun <T> withOptions(builder: RequestBuilder<T>): RequestBuilder<T> =
        options?.let { builder.apply(it) } ?: builder

    class Request<T>(private val builder: RequestBuilder<T>) {

        fun load(model: Any?): Request<T> = Request(
            when (model) {
                is String -> builder.load(model)
                is Int -> builder.load(model)
                is Uri -> builder.load(model)
                is File -> builder.load(model)
                else -> builder.load(model)
            }
        )

        fun loadFile(file: File?) = Request(builder.load(file))

        fun loadResource(@DrawableRes resourceId: Int) = Request(builder.load(resourceId))

        fun transition(options: TransitionOptions<*, in T>) = Request(builder.transition(options))

        fun applyOptions(options: BaseRequestOptions<*>) = Request(builder.apply(options))

        /** A transformation for one kind of resource (e.g. animated WebP drawables). */
        fun <R> transformFor(resourceClass: Class<R>, transformation: Transformation<R>) =
            Request(builder.optionalTransform(resourceClass, transformation))

        fun placeholder(@DrawableRes resourceId: Int) = Request(builder.placeholder(resourceId))

        fun override(width: Int, height: Int) = Request(builder.override(width, height))

        fun listener(listener: RequestListener<T>?) = Request(builder.listener(listener))

        fun into(view: ImageView) = builder.into(view)

        fun <Y : Target<T>> into(target: Y): Y = builder.into(target)
    }
}
