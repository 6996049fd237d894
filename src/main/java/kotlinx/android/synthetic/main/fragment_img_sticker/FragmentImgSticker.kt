// Accessors of layout fragment_img_sticker (stand in for the removed kotlin-android-extensions synthetic views).
package kotlinx.android.synthetic.main.fragment_img_sticker

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Each accessor looks the view up again through requireView(), so reading one before the
 * fragment's view exists or after it is destroyed throws IllegalStateException. Keep the result in
 * a local when it is used repeatedly.
 */
val Fragment.ivBanner: ImageView get() = requireView().findViewById(R.id.ivBanner)
val Fragment.srlImgSticker: SmartRefreshLayout get() = requireView().findViewById(R.id.srlImgSticker)
val Fragment.tbCategory: MinAbleTabLayout get() = requireView().findViewById(R.id.tbCategory)
val Fragment.vpCategory: ViewPager2 get() = requireView().findViewById(R.id.vpCategory)
