// Accessors of layout act_img_sticker_detail (stand in for the removed kotlin-android-extensions synthetic views).
package kotlinx.android.synthetic.main.act_img_sticker_detail

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.brimelor.base.view.stickerview.ImageMattingView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout

/**
 * Every read is a fresh findViewById on the activity. Callers that use a view repeatedly should
 * keep it in a local. The activity's content view must already hold this layout.
 */
val Activity.flBackground: FrameLayout get() = findViewById(R.id.flBackground)
val Activity.flStickerRoot: FrameLayout get() = findViewById(R.id.flStickerRoot)
/**
 * A property with the same name and the same id is also declared for
 * act_mix_video_img_result_layout. Importing both packages into one file makes the name ambiguous.
 */
val Activity.imgBack: ImageView get() = findViewById(R.id.imgBack)
val Activity.imgMattingView: ImageMattingView get() = findViewById(R.id.imgMattingView)
/**
 * Typed as the custom MinAbleTabLayout, so the layout must use that class for tbCategory.
 */
val Activity.tbCategory: MinAbleTabLayout get() = findViewById(R.id.tbCategory)
val Activity.tvAddImage: TextView get() = findViewById(R.id.tvAddImage)
val Activity.tvConfirm: TextView get() = findViewById(R.id.tvConfirm)
val Activity.vpImage: ViewPager2 get() = findViewById(R.id.vpImage)
