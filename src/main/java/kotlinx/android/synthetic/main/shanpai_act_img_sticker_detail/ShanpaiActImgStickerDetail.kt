// Accessors of layout shanpai_act_img_sticker_detail (stand in for the removed kotlin-android-extensions synthetic views).
package kotlinx.android.synthetic.main.shanpai_act_img_sticker_detail

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.base.view.stickerview.ImageMattingView
import com.norvetra.shoot.R

/**
 * These read Activity.findViewById on every access, so they resolve only after setContentView has
 * installed a layout holding these ids. Before that, or with another layout, the lookup finds
 * nothing and the non-null property type makes the access throw.
 */
val Activity.imgMattingView: ImageMattingView get() = findViewById(R.id.imgMattingView)
val Activity.rcvList: RecyclerView get() = findViewById(R.id.rcvList)
val Activity.imgBack: ImageView get() = findViewById(R.id.imgBack)
val Activity.tvConfirm: TextView get() = findViewById(R.id.tvConfirm)
val Activity.imgBgView: ImageView get() = findViewById(R.id.imgBgView)
val Activity.flStickerRoot: FrameLayout get() = findViewById(R.id.flStickerRoot)
