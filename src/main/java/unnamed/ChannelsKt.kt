/*
 * Extension helpers for channel results stored as plain values, plus a factory that maps a
 * capacity and overflow policy to a channel class. The result helpers tell success from failure
 * with `is` checks against ChannelOutcome subtypes and pull the cause out with
 * ChannelOutcome.exceptionOf. In the factory, capacity -2 means the settings' default capacity
 * when suspending, or 1 otherwise.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow

/**
 * Hidden from source callers; it delegates with SUSPEND overflow and no undelivered-element
 * handler.
 */
@Suppress("FunctionName")
@Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.4.0, binary compatibility with earlier versions")
fun <E> ChannelRef(capacity: Int = 0): MessageChannel<E> = createChannelImpl(capacity)

/**
 * Any value that is not ChannelOutcome.Failed is cast unchecked to T and returned as the success
 * value.
 */
fun <T> Any.getOrElseResult(onFailure: UnaryFunction<Throwable?, T>): T =
    if (this is ChannelOutcome.Failed) onFailure(ChannelOutcome.exceptionOf(this)) else this as T

/**
 * Returns the receiver unchanged so calls can be chained.
 */
inline fun <T> Any.onSuccessResult(onSuccess: UnaryFunction<T, Unit>): Any {
    if (this !is ChannelOutcome.Failed) onSuccess(this as T)
    return this
}

/**
 * Fires only for ChannelOutcome.Closed, not for every Failed value.
 */
inline fun <T> Any.onFailureResult(onFailure: UnaryFunction<Throwable?, Unit>): Any {
    if (this is ChannelOutcome.Closed) onFailure(ChannelOutcome.exceptionOf(this))
    return this
}

/**
 * Fires for any ChannelOutcome.Failed, passing the extracted cause.
 */
inline fun <T> Any.onFailureCallback(onFailure: UnaryFunction<Throwable?, Unit>): Any {
    if (this is ChannelOutcome.Failed) onFailure(ChannelOutcome.exceptionOf(this))
    return this
}

// Picks the channel implementation from the requested capacity and overflow policy.
fun <E> createChannelImpl(
    capacity: Int = 0,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    onUndeliveredElement: UnaryFunction<E, Unit>? = null
): MessageChannel<E> =
    when (capacity) {
        -2 -> ArrayBackedChannel(
            if (onBufferOverflow == BufferOverflow.SUSPEND) MessageChannel.Settings.defaultCapacity() else 1,
            onBufferOverflow, onUndeliveredElement
        )
        -1 -> {
            // Conflated channels keep only the newest element, so any other policy is rejected
            // with IllegalArgumentException.
            require(onBufferOverflow == BufferOverflow.SUSPEND) {
                "CONFLATED capacity cannot be used with non-default onBufferOverflow"
            }
            LatestValueChannel(onUndeliveredElement)
        }
        // A rendezvous needs suspension; with a drop policy, a one-slot array applies the drop
        // instead, e.g. capacity 0 with DROP_LATEST gives ArrayBackedChannel(1).
        0 -> if (onBufferOverflow == BufferOverflow.SUSPEND)
            HandoffChannel(onUndeliveredElement) else ArrayBackedChannel(1, onBufferOverflow, onUndeliveredElement)
        Int.MAX_VALUE -> UnboundedChannel(onUndeliveredElement)
        1 -> {
            // One slot that drops the oldest element behaves as conflation, so it reuses
            // LatestValueChannel.
            if (onBufferOverflow == BufferOverflow.DROP_OLDEST) LatestValueChannel(onUndeliveredElement)
            else ArrayBackedChannel(capacity, onBufferOverflow, onUndeliveredElement)
        }
        else -> ArrayBackedChannel(capacity, onBufferOverflow, onUndeliveredElement)
    }
