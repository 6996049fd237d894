/*
 * Contract for trying to enqueue with an optional prepare op, peeking a value and completing an
 * element.
 */
package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

interface QueueSink<in E: Any> {

    fun tryEnqueue(element: E, op: LockFreeLinkedListNode.PrepareOp?): ResumeToken?

    fun peekValue(): Any

    fun complete(element: E)

}
