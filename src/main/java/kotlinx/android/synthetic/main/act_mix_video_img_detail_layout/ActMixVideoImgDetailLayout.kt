// Accessors of layout act_mix_video_img_detail_layout (stand in for the removed kotlin-android-extensions synthetic views).
package kotlinx.android.synthetic.main.act_mix_video_img_detail_layout

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R

val Activity.ivClose: ImageView get() = findViewById(R.id.ivClose)
val Activity.lottieAnim: RelativeLayout get() = findViewById(R.id.lottieAnim)
val Activity.rvDetail: RecyclerView get() = findViewById(R.id.rvDetail)
