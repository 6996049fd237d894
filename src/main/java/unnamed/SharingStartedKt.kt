/*
 * Builds a WhileSubscribed strategy, turning both Durations into whole milliseconds.
 */
package unnamed

import kotlinx.coroutines.flow.StartedWhileSubscribed

public fun SharingStarted.Companion.whileSubscribed(
    stopTimeout: Duration = Duration.ZERO,
    replayExpiration: Duration = Duration.INFINITE
): SharingStarted = StartedWhileSubscribed(stopTimeout.inWholeMilliseconds, replayExpiration.inWholeMilliseconds)
