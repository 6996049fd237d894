/*
 * Wraps a plain lambda as a CancelHandler and passes each cancellation cause to it unchanged.
 */
package unnamed

internal class CancelCallback(
   private val callback: (cause: Throwable?) -> Unit
) : CancelHandler() {
    override fun onCancellation(cause: Throwable?) { callback(cause) }
    override fun toString() = "InvokeOnCancel[${callback.getClassSimpleName()}@${hexAddress}]"
}
