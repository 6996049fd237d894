/*
 * Base sender node for a lock-free linked list; peekValue always returns the shared
 * ResumeTokens.peekValue token.
 */
package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

abstract class AbstractSender<in E> : LockFreeLinkedListNode(), QueueSink<E> {
    abstract fun completeResumeSend(closed: Closed<*>)
    open fun getUndeliveredHandler(element: E): UnaryFunction<Throwable, UnitResult>? = null
    override fun peekValue(): ResumeToken = ResumeTokens.peekValue
}
