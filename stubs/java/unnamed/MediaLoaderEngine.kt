// Stand-in for the PictureSelector fork's image engine (upstream ImageEngine; not served): loads gallery thumbnails.
package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.ImageView

class MediaLoaderEngine private constructor() {

    /** decodes the picture at [uri] scaled down to about [size] pixels and shows it */
    fun loadThumbnail(context: Context, uri: String, imageView: ImageView, size: Int) {
        try {
            val resolver = context.contentResolver
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            resolver.openInputStream(Uri.parse(uri))?.use { BitmapFactory.decodeStream(it, null, bounds) }
            var sample = 1
            while (bounds.outWidth / (sample * 2) >= size && bounds.outHeight / (sample * 2) >= size) sample *= 2
            val options = BitmapFactory.Options().apply { inSampleSize = sample }
            val bitmap = resolver.openInputStream(Uri.parse(uri))?.use { BitmapFactory.decodeStream(it, null, options) }
            imageView.setImageBitmap(bitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private val engine by lazy { MediaLoaderEngine() }

        @JvmStatic
        fun instance(): MediaLoaderEngine = engine
    }
}
