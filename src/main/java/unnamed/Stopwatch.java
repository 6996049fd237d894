/*
 * Measures elapsed time from a Ticker, adding up the nanoseconds of each start-stop interval so a
 * stopped watch can be restarted and keep accumulating. start and stop must alternate, since each
 * checks the running flag through Checks.checkState; reset clears the total and leaves the watch
 * stopped. Readings come from elapsed in a chosen unit, or from toString, which picks the largest
 * unit with a nonzero whole value.
 */
package unnamed;

import static java.util.concurrent.TimeUnit.DAYS;
import static java.util.concurrent.TimeUnit.HOURS;
import static java.util.concurrent.TimeUnit.MICROSECONDS;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.MINUTES;
import static java.util.concurrent.TimeUnit.NANOSECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.ElementTypesAreNonnullByDefault;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.concurrent.TimeUnit;

@GwtCompatible(emulated = true)
@ElementTypesAreNonnullByDefault
public final class Stopwatch {
  private final Ticker ticker;
  private boolean running;
  private long elapsedNanos;
  /**
   * Ticker reading taken at the last start; it is meaningful only while running is true.
   */
  private long startTick;

  public static Stopwatch createStarted() {
    return new Stopwatch().start();
  }

  public static Stopwatch createStarted(Ticker ticker) {
    return new Stopwatch(ticker).start();
  }

  public static Stopwatch createUnstarted(Ticker ticker) {
    return new Stopwatch(ticker);
  }

  public static Stopwatch createUnstarted() {
    return new Stopwatch();
  }

  public Stopwatch(Ticker ticker) {
    this.ticker = Checks.checkNotNull(ticker, "ticker");
  }

  /**
   * While running, the open interval since startTick is added to the stored total, so the time can
   * be read without stopping.
   */
  private long elapsedNanos() {
    return running ? ticker.read() - startTick + elapsedNanos : elapsedNanos;
  }

  private static String toUnitSuffix(TimeUnit unit) {
    switch (unit) {
      case NANOSECONDS:
        return "ns";
      case MICROSECONDS:
        return "\u03bcs"; // μs
      case MILLISECONDS:
        return "ms";
      case SECONDS:
        return "s";
      case MINUTES:
        return "min";
      case HOURS:
        return "h";
      case DAYS:
        return "d";
      default:
        throw new AssertionError();
    }
  }

  /**
   * Tries units from largest to smallest and returns the first in which nanos converts to at least
   * one whole unit; for 90 seconds MINUTES gives 1, so minutes are chosen. Zero or negative input
   * falls through to NANOSECONDS.
   */
  private static TimeUnit chooseUnit(long nanos) {
    if (DAYS.convert(nanos, NANOSECONDS) > 0) {
      return DAYS;
    }
    if (HOURS.convert(nanos, NANOSECONDS) > 0) {
      return HOURS;
    }
    if (MINUTES.convert(nanos, NANOSECONDS) > 0) {
      return MINUTES;
    }
    if (SECONDS.convert(nanos, NANOSECONDS) > 0) {
      return SECONDS;
    }
    if (MILLISECONDS.convert(nanos, NANOSECONDS) > 0) {
      return MILLISECONDS;
    }
    if (MICROSECONDS.convert(nanos, NANOSECONDS) > 0) {
      return MICROSECONDS;
    }
    return NANOSECONDS;
  }

  @Override
  public String toString() {
    long nanos = elapsedNanos();

    TimeUnit unit = chooseUnit(nanos);
    // Divides by the nanoseconds in one unit to get a fractional count, so 90 seconds in minutes
    // is 90e9 / 60e9 = 1.5, shown with the min suffix.
    double value = (double) nanos / NANOSECONDS.convert(1, unit);

    return NumberFormats.formatCompact(value) + " " + toUnitSuffix(unit);
  }

  public Stopwatch() {
    this.ticker = Ticker.systemTicker();
  }

  @CanIgnoreReturnValue
  public Stopwatch stop() {
    // The tick is read first, so the interval ends before the state check and the field updates
    // run.
    long tick = ticker.read();
    Checks.checkState(running, "This stopwatch is already stopped.");
    running = false;
    elapsedNanos += tick - startTick;
    return this;
  }

  @CanIgnoreReturnValue
  public Stopwatch start() {
    Checks.checkState(!running, "This stopwatch is already running.");
    running = true;
    startTick = ticker.read();
    return this;
  }

  @CanIgnoreReturnValue
  public Stopwatch reset() {
    // The ticker is not reread here; startTick keeps its old value until the next start replaces
    // it.
    elapsedNanos = 0;
    running = false;
    return this;
  }

  public long elapsed(TimeUnit desiredUnit) {
    return desiredUnit.convert(elapsedNanos(), NANOSECONDS);
  }

  public boolean isRunning() {
    return running;
  }
}
