package unnamed

import java.util.concurrent.CancellationException
import kotlin.DeprecationLevel
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

/**
 * A [Job] that exposes its cancellation exception.
 */
@Deprecated(message = "This is internal API and may be removed in the future releases", level = DeprecationLevel.ERROR)
@InternalCoroutinesApi
interface ExtendedJob : Job {
    /**
     * Cancellation exception for this job.
     */
    @InternalCoroutinesApi
    fun getJobCancellationException(): CancellationException
}
