// Accessors of layout dialog_customer_feedback_satisfy (stand in for the removed kotlin-android-extensions synthetic views).
package kotlinx.android.synthetic.main.dialog_customer_feedback_satisfy.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.FlowRadioGroup

val View.ivClose: ImageView get() = findViewById(R.id.ivClose)
val View.radioGroup: FlowRadioGroup get() = findViewById(R.id.radioGroup)
val View.tvMore: TextView get() = findViewById(R.id.tvMore)
val View.tvSubmit: TextView get() = findViewById(R.id.tvSubmit)
