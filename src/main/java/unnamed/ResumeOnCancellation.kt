/*
 * A cancellation callback: when invoked, it casts its argument to a Throwable and, if the
 * continuation is still active, starts block cancellably on owner.
 */
package unnamed

class ResumeOnCancellation<T, R>(
    private val continuation: CancellableContinuation<R>,
    private val block: suspend T.() -> R
) : LambdaImpl() {
    override fun invoke(p1: Any?): Any? {
        onCancellation(p1 as Throwable?)
        return Unit
    }

    override fun onCancellation(cause: Throwable?) {
        if (continuation.isActive) {
            owner.startCoroutineCancellable(continuation, block)
        }
    }
}
