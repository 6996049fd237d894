// Accessors of layout activity_make_result (stand in for the removed kotlin-android-extensions synthetic views).
package kotlinx.android.synthetic.main.activity_make_result

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import com.dalritro.pipi.wallpaper.R
import com.google.android.exoplayer2.ui.StyledPlayerView

/**
 * Each read performs a new findViewById with no caching, and only resolves after the activity's
 * content view contains these ids. Hold the result in a local when it is used often.
 */
val Activity.imgPreView: ImageView get() = findViewById(R.id.imgPreView)
/**
 * ivClose, imgPreView and surfaceView are declared with the same names in other layout packages.
 * Only one of those packages can be imported by name in a file.
 */
val Activity.ivClose: ImageView get() = findViewById(R.id.ivClose)
val Activity.ivDyShared: ImageView get() = findViewById(R.id.ivDyShared)
val Activity.ivKsShared: ImageView get() = findViewById(R.id.ivKsShared)
val Activity.ivWxShared: ImageView get() = findViewById(R.id.ivWxShared)
val Activity.llChange: LinearLayout get() = findViewById(R.id.llChange)
val Activity.llMain: LinearLayout get() = findViewById(R.id.llMain)
val Activity.llSave: LinearLayout get() = findViewById(R.id.llSave)
val Activity.surfaceView: StyledPlayerView get() = findViewById(R.id.surfaceView)
