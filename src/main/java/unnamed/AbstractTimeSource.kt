package unnamed

import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime

/**
 * Base class for [MarkableTimeSource] implementations that store readings of time in [Long] values.
 * The only requirement for the user is overriding [read] function.
 */
@SinceKotlin("1.3")
@ExperimentalTime
public abstract class AbstractTimeSource(val unit: DurationUnit) : MarkableTimeSource {

    /**
     * Returns the current reading in [unit].
     */
    abstract fun read(): Long

    /**
     * Returns a time mark taken at the current reading of this time source.
     */
    override fun markNow(): ElapsedTimeMark {
        return ValueTimeMark(read(), this, TimeSpan.ZERO)
    }

    /**
     * Time mark holding the reading at which it was taken.
     */
    class ValueTimeMark(
        /** start time of the mark */
        private val reading: Long,
        /** time source from which this mark originates */
        private val timeSource: AbstractTimeSource,
        /** Duration added to the result of [elapsedNow]. */
        private val offset: TimeSpan
    ) : ElapsedTimeMark {
        /** Duration elapsed since this mark. */
        override fun elapsedNow(): TimeSpan {
            val duration = (timeSource.read() - reading).toTimeSpan(timeSource.unit)
            return duration + offset
        }

        /** Return a mark representing time `duration` before or after this mark. */
        override operator fun plus(duration: TimeSpan): ElapsedTimeMark {
            val newOffset = offset - duration
            return ValueTimeMark(reading, timeSource, newOffset)
        }
    }
}
