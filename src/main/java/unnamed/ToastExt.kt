/*
 * Shows a message as a short Android toast on the given context.
 */
package unnamed

import android.content.Context
import android.widget.Toast

/**
 * 短提示
 */
fun showToast(msg: String, context: Context) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
}
