// Accessors of layout fragment_item_img_sticker (stand in for the removed kotlin-android-extensions synthetic views).
package kotlinx.android.synthetic.main.fragment_item_img_sticker

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R

val Fragment.rvList: RecyclerView get() = requireView().findViewById(R.id.rvList)
