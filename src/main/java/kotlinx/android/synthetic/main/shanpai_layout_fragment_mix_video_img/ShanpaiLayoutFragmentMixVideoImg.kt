// Accessors of layout shanpai_layout_fragment_mix_video_img (stand in for the removed kotlin-android-extensions synthetic views).
package kotlinx.android.synthetic.main.shanpai_layout_fragment_mix_video_img

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.norvetra.shoot.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * rvList and imgBack share their names with accessors in other layout packages, so the import
 * decides which one applies. Each read calls requireView().findViewById on this fragment's current
 * view.
 */
val Fragment.rvList: RecyclerView get() = requireView().findViewById(R.id.rvList)
val Fragment.srlHomeTab: SmartRefreshLayout get() = requireView().findViewById(R.id.srlHomeTab)
val Fragment.imgBack: ImageView get() = requireView().findViewById(R.id.imgBack)
