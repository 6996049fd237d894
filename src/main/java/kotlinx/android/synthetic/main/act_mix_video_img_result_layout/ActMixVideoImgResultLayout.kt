// Accessors of layout act_mix_video_img_result_layout (stand in for the removed kotlin-android-extensions synthetic views).
package kotlinx.android.synthetic.main.act_mix_video_img_result_layout

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.mix_video_img.view.TouchImageView
import com.google.android.exoplayer2.ui.StyledPlayerView

/**
 * Looked up on each read through findViewById. They only work after the activity's content view
 * contains these ids.
 */
val Activity.clPlayView: ConstraintLayout get() = findViewById(R.id.clPlayView)
val Activity.imgBack: ImageView get() = findViewById(R.id.imgBack)
/**
 * Typed as TouchImageView, so the photo can be dragged within clPlayView's bounds. The layout must
 * use that class for imgPhoto, or the read fails.
 */
val Activity.imgPhoto: TouchImageView get() = findViewById(R.id.imgPhoto)
val Activity.surfaceView: StyledPlayerView get() = findViewById(R.id.surfaceView)
val Activity.tvSave: TextView get() = findViewById(R.id.tvSave)
