/*
 * Pairs an element being sent with the sender's suspended continuation, so a receiver resumes the
 * sender in two steps, tryResumeSend then completeResumeSend, or fails it with the closed
 * channel's send exception.
 */
package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlin.coroutines.resumeWithException

open class SendElement<E>(
    override val element: E,
    @JvmField val continuation: CancellableContinuation<Unit>
) : Send() {
    override fun toString(): String = "$classSimpleName@$hexAddress($element)"

    override fun completeResumeSend() = continuation.completeResume(RESUME_TOKEN)

    override fun tryResumeSend(otherOp: LockFreeLinkedListNode.PrepareOp?): Symbol? {
        // A null token means the continuation could not take the resume, and null is returned.
        val token = continuation.tryResume(Unit, otherOp?.嚫垜渆嚫渆嚫渆垜) ?: return null
        assert { token === RESUME_TOKEN } // the only other possible result
        otherOp?.finishPrepare()
        return RESUME_TOKEN
    }

    override fun resumeReceiveClosed(closed: ClosedSend<*>) =
        continuation.resumeWithException(closed.sendException)

}
