// Stand-in for the PictureSelector fork's config builder for a selector opened from a fragment (not served).
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity

class PictureConfigBuilder private constructor() {
    private var loadOriginal = false
    private var selectCount = 1
    private var camera = false
    private var tracker: ScenePageTracker? = null
    private var imageLoader: ((Context, String, ImageView) -> Unit)? = null

    fun loadOriginal(loadOriginal: Boolean) = apply { this.loadOriginal = loadOriginal }

    fun selectCount(count: Int) = apply { selectCount = count }

    fun camera(camera: Boolean) = apply { this.camera = camera }

    fun tracker(tracker: ScenePageTracker) = apply { this.tracker = tracker }

    fun imageLoader(loader: (Context, String, ImageView) -> Unit) = apply { imageLoader = loader }

    /** opens the gallery page for a result delivered to [fragment] with [requestCode] */
    fun startFragment(activity: Activity, fragment: Fragment, requestCode: Int) {
        val intent = Intent(activity, PictureSelectorSupporterActivity::class.java)
            .putExtra(PictureSelectorSupporterActivity.EXTRA_MAX, selectCount)
        fragment.startActivityForResult(intent, requestCode)
    }

    companion object {
        @JvmStatic
        fun create(): PictureConfigBuilder = PictureConfigBuilder()
    }
}
