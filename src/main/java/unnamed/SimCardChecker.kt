/*
 * Reports SIM readiness, returning false when the check throws.
 */
package unnamed

import com.blankj.utilcode.util.PhoneUtils

object SimCardChecker {
    fun hasSimCard(): Boolean {
        return try {
            PhoneUtils.isSimCardReady()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
