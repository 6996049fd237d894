/*
 * Single-method callback signalling success with no payload.
 */
package unnamed

/**
 * 成功回调
 */
interface SuccessCallback {
    fun onSuccess()
}
