// Accessors of layout dialog_retain_for_close (stand in for the removed kotlin-android-extensions synthetic views).
package kotlinx.android.synthetic.main.dialog_retain_for_close.view

import android.view.View
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R

val View.tvExit: TextView get() = findViewById(R.id.tvExit)
val View.tvMessage: TextView get() = findViewById(R.id.tvMessage)
val View.tvRetain: TextView get() = findViewById(R.id.tvRetain)
