// Stand-in for GlideWebpDecoder's WebpDrawableTransformation (not served), renamed in the app: applies a bitmap
// transformation to the frame of a WebpDrawable.
package unnamed

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.load.resource.drawable.DrawableResource
import java.security.MessageDigest

/**
 * Runs the wrapped bitmap transformation on the first frame only and wraps it in a new
 * WebpDrawable, returning the input when no frame is obtained or it comes back unchanged.
 */
class WebpTransformation(private val wrapped: Transformation<Bitmap>) : Transformation<WebpDrawable> {

    override fun transform(
        context: Context,
        resource: Resource<WebpDrawable>,
        outWidth: Int,
        outHeight: Int
    ): Resource<WebpDrawable> {
        val drawable = resource.get()
        val pool = Glide.get(context).bitmapPool
        val frame = BitmapResource.obtain(drawable.firstFrame, pool) ?: return resource
        val transformed = wrapped.transform(context, frame, outWidth, outHeight)
        if (transformed == frame) return resource
        return object : DrawableResource<WebpDrawable>(WebpDrawable(transformed.get())) {
            override fun getResourceClass(): Class<WebpDrawable> = WebpDrawable::class.java
            override fun getSize(): Int = transformed.size
            override fun recycle() = transformed.recycle()
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        wrapped.updateDiskCacheKey(messageDigest)
    }

    override fun equals(other: Any?): Boolean = other is WebpTransformation && other.wrapped == wrapped

    override fun hashCode(): Int = wrapped.hashCode()
}
