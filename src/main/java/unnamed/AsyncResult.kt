package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * A [Job] that carries a result once it is completed.
 */
public interface AsyncResult<out T> : Job {
    /**
     * Returns *completed* result.
     */
    @get:ExperimentalCoroutinesApi
    public val completed: T

    /**
     * Returns *completion exception* result or `null` if the job had successfully
     * completed with a result.
     */
    @get:ExperimentalCoroutinesApi
    public val completionExceptionOrNull: Throwable?

    /**
     * Clause that selects with the result of this value.
     */
    public val onAwait: SelectClause1<T>

    /**
     * Awaits for completion of this value without blocking a thread and returns the resulting value.
     */
    public suspend fun await(): T
}
