// Accessors of layout layout_fragment_main (stand in for the removed kotlin-android-extensions synthetic views).
package kotlinx.android.synthetic.main.layout_fragment_main

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout

/**
 * Each read runs requireView().findViewById again and caches nothing, and it throws while the
 * fragment has no view. Because the declared types are non-null, an id missing from the inflated
 * layout fails on access instead of yielding null.
 */
val Fragment.vpHome: ViewPager2 get() = requireView().findViewById(R.id.vpHome)
val Fragment.tbHome: MinAbleTabLayout get() = requireView().findViewById(R.id.tbHome)
val Fragment.imgGrantVip: ImageView get() = requireView().findViewById(R.id.imgGrantVip)
val Fragment.clNoNetRoot: ConstraintLayout get() = requireView().findViewById(R.id.clNoNetRoot)
