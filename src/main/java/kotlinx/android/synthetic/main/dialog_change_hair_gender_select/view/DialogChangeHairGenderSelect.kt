// Accessors of layout dialog_change_hair_gender_select (stand in for the removed kotlin-android-extensions synthetic views).
package kotlinx.android.synthetic.main.dialog_change_hair_gender_select.view

import android.view.View
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R

val View.ivMan: ImageView get() = findViewById(R.id.ivMan)
val View.ivWoman: ImageView get() = findViewById(R.id.ivWoman)
