// Accessors of layout fragment_img_sticker_image (stand in for the removed kotlin-android-extensions synthetic views).
package kotlinx.android.synthetic.main.fragment_img_sticker_image

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R

val Fragment.rvImage: RecyclerView get() = requireView().findViewById(R.id.rvImage)
