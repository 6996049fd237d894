// Accessors of layout dialog_gender_select (stand in for the removed kotlin-android-extensions synthetic views).
package kotlinx.android.synthetic.main.dialog_gender_select.view

import android.view.View
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R

val View.imgBoy: ImageView get() = findViewById(R.id.imgBoy)
val View.imgGirl: ImageView get() = findViewById(R.id.imgGirl)
val View.imgClose: ImageView get() = findViewById(R.id.imgClose)
