// Stand-in for the PictureSelector fork's entry point (PictureSelector.create(activity).openGallery(...)...forResult(...)),
// renamed MediaSelector in the app; io.github.lucksiege:pictureselector is not served. It opens a gallery page that lists
// the device's MediaStore pictures; the picked items come back as LocalMedia. No camera.
package unnamed

import android.app.Activity
import androidx.fragment.app.Fragment
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.enum_class.FunctionScene

/**
 * Chained setters only store each option; forResult hands the whole builder and listener to
 * PictureSelectorSupporterActivity.open, so which options take effect depends on that page, and no
 * option is checked here, so minSelect above maxSelect is accepted.
 */
class MediaSelector private constructor(private val activity: Activity) {
    var authority = ""
        private set
    var engine: MediaLoaderEngine = MediaLoaderEngine.instance()
        private set
    var tracker: ScenePageTracker? = null
        private set
    var scene = FunctionScene.UNKNOWN
        private set
    var minSelect = 1
        private set
    var maxSelect = 1
        private set
    var multiSelect = false
        private set
    var camera = false
        private set
    var gridSize = 4
        private set
    var preview = false
        private set
    var compress = false
        private set
    var title = ""
        private set
    var selectedList: List<MediaEntity> = emptyList()
        private set
    var pickOptions: PickOptions? = null
        private set
    var fragmentCallback: ((Fragment, Int, Int) -> Unit)? = null
        private set

    fun authority(authority: String) = apply { this.authority = authority }

    fun engine(engine: MediaLoaderEngine) = apply { this.engine = engine }

    fun tracker(tracker: ScenePageTracker) = apply { this.tracker = tracker }

    fun scene(scene: FunctionScene) = apply { this.scene = scene }

    fun minSelect(count: Int) = apply { minSelect = count }

    fun maxSelect(count: Int) = apply { maxSelect = count }

    fun multiSelect(multi: Boolean) = apply { multiSelect = multi }

    fun camera(camera: Boolean) = apply { this.camera = camera }

    fun gridSize(size: Int) = apply { gridSize = size }

    fun preview(preview: Boolean) = apply { this.preview = preview }

    fun compress(compress: Boolean) = apply { this.compress = compress }

    fun title(title: String) = apply { this.title = title }

    fun selectedList(list: List<MediaEntity>) = apply { selectedList = list }

    fun setPickOptions(options: PickOptions) = apply { pickOptions = options }

    fun fragmentCallback(callback: (Fragment, Int, Int) -> Unit) = apply { fragmentCallback = callback }

    /** opens the gallery page; the result (or the cancel) goes to [listener] */
    fun forResult(listener: OnResultListener<LocalMedia>) {
        PictureSelectorSupporterActivity.open(activity, this, listener)
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity): MediaSelector = MediaSelector(activity)
    }
}
