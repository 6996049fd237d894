// Accessors of layout dialog_vip_state (stand in for the removed kotlin-android-extensions synthetic views).
package kotlinx.android.synthetic.main.dialog_vip_state.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.google.android.exoplayer2.ui.StyledPlayerView

val View.imgBack: ImageView get() = findViewById(R.id.imgBack)
val View.tvVipDate: TextView get() = findViewById(R.id.tvVipDate)
val View.flCover: FrameLayout get() = findViewById(R.id.flCover)
val View.playerView: StyledPlayerView get() = findViewById(R.id.playerView)
