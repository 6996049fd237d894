package unnamed

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * Loads images into views: hands on to ImageLoader (Glide).
 */
object ImageLoaderManager {
    @JvmStatic
    fun with(context: Context): ImageLoader = ImageLoader.with(context)

    @JvmStatic
    fun with(fragment: Fragment): ImageLoader = ImageLoader.with(fragment)
}
