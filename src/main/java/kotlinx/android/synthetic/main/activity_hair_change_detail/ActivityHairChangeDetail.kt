// Accessors of layout activity_hair_change_detail (stand in for the removed kotlin-android-extensions synthetic views).
package kotlinx.android.synthetic.main.activity_hair_change_detail

import android.app.Activity
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.dalritro.pipi.wallpaper.R

val Activity.ivChangeGender: ImageView get() = findViewById(R.id.ivChangeGender)
val Activity.ivClose: ImageView get() = findViewById(R.id.ivClose)
val Activity.ivImage: LottieAnimationView get() = findViewById(R.id.ivImage)
val Activity.ivSet: ImageView get() = findViewById(R.id.ivSet)
