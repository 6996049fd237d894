// Accessors of layout act_art_filter (stand in for the removed kotlin-android-extensions synthetic views).
package kotlinx.android.synthetic.main.act_art_filter

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.google.android.material.tabs.TabLayout

/**
 * Each property runs findViewById on every read, with no caching. They only resolve once the
 * activity's content view contains the act_art_filter views, and a read fails if an id is bound to
 * a different view class.
 */
val Activity.btSave: TextView get() = findViewById(R.id.btSave)
val Activity.imgPreView: ImageView get() = findViewById(R.id.imgPreView)
val Activity.ivClose: ImageView get() = findViewById(R.id.ivClose)
val Activity.rvFilter: RecyclerView get() = findViewById(R.id.rvFilter)
val Activity.tlCategory: TabLayout get() = findViewById(R.id.tlCategory)
