/*
 * Stores and reads a PageTag in an Intent under a fixed extra key.
 */
package unnamed

import android.content.Intent
import com.brimelor.wallpaper.base.bean.PageTag

/**
 * 在 Intent 中传递页面标记
 */
object IntentExtras {

    private const val KEY_PAGE_TAG = "extra_page_tag"

    fun putPageTag(intent: Intent, pageTag: PageTag?) {
        // A null tag adds nothing.
        pageTag?.let { intent.putExtra(KEY_PAGE_TAG, it) }
    }

    fun getPageTag(intent: Intent?): PageTag? {
        return try {
            // A null intent, a missing extra or a value of another type gives null, and any
            // exception while reading also gives null.
            intent?.getSerializableExtra(KEY_PAGE_TAG) as? PageTag
        } catch (e: Exception) {
            null
        }
    }
}
