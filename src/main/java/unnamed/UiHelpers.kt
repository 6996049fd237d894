/*
 * Groups small UI helpers. Two objects show a message as a short toast on an activity. The third
 * focuses an edit field and asks the input method service to show its soft keyboard.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

/**
 * 提示
 */
object ToastHelper {
    fun showToast(activity: Activity, msg: String) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
    }
}

/**
 * 出错提示
 */
object ErrorHelper {
    fun reportError(msg: String, activity: Activity) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
    }
}

/**
 * 软键盘
 */
object KeyboardHelper {
    fun showKeyboard(editText: EditText) {
        // Focus comes first because showSoftInput targets the focused view. SHOW_IMPLICIT makes it
        // a non-forced request that the system may decline.
        editText.requestFocus()
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}
