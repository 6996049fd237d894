// Accessors of layout dialog_make_sure_agree_for_pay_dialog (stand in for the removed kotlin-android-extensions synthetic views).
package kotlinx.android.synthetic.main.dialog_make_sure_agree_for_pay_dialog.view

import android.view.View
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R

val View.tvCancel: TextView get() = findViewById(R.id.tvCancel)
val View.tvAgree: TextView get() = findViewById(R.id.tvAgree)
val View.tvAgreeVip: TextView get() = findViewById(R.id.tvAgreeVip)
val View.tvAgreeAuto: TextView get() = findViewById(R.id.tvAgreeAuto)
