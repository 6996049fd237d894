// Accessors of layout activity_mine_style (stand in for the removed kotlin-android-extensions synthetic views).
package kotlinx.android.synthetic.main.activity_mine_style

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R

/**
 * Each property looks its view up again on every read. They resolve only once the activity's
 * content view holds these ids.
 */
val Activity.rvWork: RecyclerView get() = findViewById(R.id.rvWork)
/**
 * ivClose has the same name in several other layout packages, so import the one for this layout.
 */
val Activity.ivClose: ImageView get() = findViewById(R.id.ivClose)
val Activity.tvEmpty: TextView get() = findViewById(R.id.tvEmpty)
val Activity.tvEdit: TextView get() = findViewById(R.id.tvEdit)
val Activity.tvDelete: TextView get() = findViewById(R.id.tvDelete)
val Activity.clEmpty: ConstraintLayout get() = findViewById(R.id.clEmpty)
