/*
 * Shows a message as a short toast, and @JvmStatic lets Java callers use ToastUtil.show directly.
 */
package unnamed

import android.content.Context
import android.widget.Toast

/**
 * Short toasts.
 */
object ToastUtil {
    @JvmStatic
    fun show(message: String, context: Context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
