/*
 * Static helpers that perform a blocking wait (semaphore, queue, latch, future, condition, lock,
 * thread join, sleep or executor termination) without giving up when interrupted. Each helper
 * retries the blocking call after InterruptedException, records it in a local flag, and re-sets
 * the current thread's interrupt status before it returns or throws, so callers can still see the
 * interruption afterwards. Timed helpers fix a deadline from System.nanoTime at the start and
 * retry with only the remaining time, so interruptions never lengthen the total wait. The class
 * holds no state and cannot be instantiated.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.annotations.GwtIncompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import com.google.common.base.Preconditions;
import com.google.common.base.Verify;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

@GwtCompatible(emulated = true)
public final class UninterruptibleWaits {

	/**
	 * Example: timeout 2 SECONDS gives nanos 2,000,000,000; if an interrupt arrives after 0.5 s
	 * the retry waits about 1,500,000,000 ns, keeping the original deadline. The finally block
	 * restores the interrupt flag on every exit, including true, false or an unchecked exception.
	 */
	@GwtIncompatible
    public static boolean tryAcquireUninterruptibly(Semaphore semaphore, int permits, long timeout, TimeUnit timeUnit) {
        int interrupted = 0;
        try {
            long nanos = timeUnit.toNanos(timeout);
            long nanoTime = System.nanoTime() + nanos;
            while (true) {
                try {
                    boolean tryAcquire = semaphore.tryAcquire(permits, nanos, TimeUnit.NANOSECONDS);
                    return tryAcquire;
                } catch (InterruptedException e) {
                    interrupted = 1;
                    // Remaining time can reach zero or below, and Semaphore.tryAcquire then makes
                    // one attempt without waiting.
                    nanos = nanoTime - System.nanoTime();
                }
            }
        } finally {
            if (interrupted != 0) {
                Thread.currentThread().interrupt();
            }
        }
    }

	/**
	 * Untimed variants restore the flag in two places instead of a finally block: just before a
	 * normal return and in the Throwable handler before rethrowing.
	 */
	@GwtIncompatible
    public static  <E> E takeUninterruptibly(BlockingQueue<E> blockingQueue) {
        int interrupted = 0;
        while (true) {
            try {
                E take = blockingQueue.take();
                if (interrupted != 0) {
                    Thread.currentThread().interrupt();
                }
                return take;
            } catch (InterruptedException unused) {
                // Throwing InterruptedException has already cleared the thread's flag, so only
                // this local marker remembers it until exit; take() is then retried with no time
                // limit.
                interrupted = 1;
            } catch (Throwable throwable) {
                if (interrupted != 0) {
                    Thread.currentThread().interrupt();
                }
                throw throwable;
            }
        }
    }

	@GwtIncompatible
    public static void awaitLatchUninterruptibly(CountDownLatch countDownLatch) {
        int interrupted = 0;
        while (true) {
            try {
                countDownLatch.await();
                if (interrupted != 0) {
                    Thread.currentThread().interrupt();
                    return;
                }
                return;
            } catch (InterruptedException unused) {
                interrupted = 1;
            } catch (Throwable throwable) {
                if (interrupted != 0) {
                    Thread.currentThread().interrupt();
                }
                throw throwable;
            }
        }
    }

    @CanIgnoreReturnValue
    public static <V> V getUninterruptibly(Future<V> future) throws ExecutionException {
        int interrupted = 0;
        while (true) {
            try {
                V result = future.get();
                if (interrupted != 0) {
                    Thread.currentThread().interrupt();
                }
                return result;
            } catch (InterruptedException unused) {
                interrupted = 1;
            } catch (Throwable throwable) {
                if (interrupted != 0) {
                    Thread.currentThread().interrupt();
                }
                throw throwable;
            }
        }
    }

	@GwtIncompatible
    public static boolean awaitConditionUninterruptibly(Condition condition, long timeout, TimeUnit timeUnit) {
        int interrupted = 0;
        try {
            long nanos = timeUnit.toNanos(timeout);
            long nanoTime = System.nanoTime() + nanos;
            while (true) {
                try {
                    boolean await = condition.await(nanos, TimeUnit.NANOSECONDS);
                    return await;
                } catch (InterruptedException e) {
                    interrupted = 1;
                    nanos = nanoTime - System.nanoTime();
                }
            }
        } finally {
            if (interrupted != 0) {
                Thread.currentThread().interrupt();
            }
        }
    }

	@GwtIncompatible
    @CanIgnoreReturnValue
    public static boolean awaitLatchTimedUninterruptibly(CountDownLatch countDownLatch, long timeout, TimeUnit timeUnit) {
        int interrupted = 0;
        try {
            long nanos = timeUnit.toNanos(timeout);
            long nanoTime = System.nanoTime() + nanos;
            while (true) {
                try {
                    boolean await = countDownLatch.await(nanos, TimeUnit.NANOSECONDS);
                    return await;
                } catch (InterruptedException e) {
                    interrupted = 1;
                    nanos = nanoTime - System.nanoTime();
                }
            }
        } finally {
            if (interrupted != 0) {
                Thread.currentThread().interrupt();
            }
        }
    }

	@GwtIncompatible
    public static void joinUninterruptibly(Thread thread) {
        int interrupted = 0;
        while (true) {
            try {
                thread.join();
                if (interrupted != 0) {
                    Thread.currentThread().interrupt();
                }
                return;
            } catch (InterruptedException unused) {
                interrupted = 1;
            } catch (Throwable throwable) {
                if (interrupted != 0) {
                    Thread.currentThread().interrupt();
                }
                throw throwable;
            }
        }
    }

	@GwtIncompatible
    public static void sleepUninterruptibly(long timeout, TimeUnit timeUnit) {
        int interrupted = 0;
        try {
            long nanos = timeUnit.toNanos(timeout);
            long nanoTime = System.nanoTime() + nanos;
            while (true) {
                try {
                    // TimeUnit.sleep returns at once for zero or negative values, so an interrupt
                    // arriving near the deadline ends the loop quickly.
                    TimeUnit.NANOSECONDS.sleep(nanos);
                    return;
                } catch (InterruptedException unused) {
                    interrupted = 1;
                    nanos = nanoTime - System.nanoTime();
                }
            }
        } finally {
            if (interrupted != 0) {
                Thread.currentThread().interrupt();
            }
        }
    }

	@Beta
    @GwtIncompatible
    public static void awaitTerminationIndefinitely(ExecutorService executorService) {
        // Long.MAX_VALUE nanoseconds makes the wait practically unbounded, so false is not
        // expected; Verify.verify turns it into a VerifyException.
        Verify.verify(awaitTerminationUninterruptibly(executorService, Long.MAX_VALUE, TimeUnit.NANOSECONDS));
    }

	@GwtIncompatible
    public static <E> void putUninterruptibly(BlockingQueue<E> blockingQueue, E e) {
        int interrupted = 0;
        while (true) {
            try {
                blockingQueue.put(e);
                if (interrupted != 0) {
                    Thread.currentThread().interrupt();
                    return;
                }
                return;
            } catch (InterruptedException unused) {
                interrupted = 1;
            } catch (Throwable throwable) {
                if (interrupted != 0) {
                    Thread.currentThread().interrupt();
                }
                throw throwable;
            }
        }
    }

    @GwtIncompatible
    @CanIgnoreReturnValue
    public static <V> V getTimedUninterruptibly(Future<V> future, long timeout, TimeUnit timeUnit) throws ExecutionException, TimeoutException {
        int interrupted = 0;
        try {
            long nanos = timeUnit.toNanos(timeout);
            long nanoTime = System.nanoTime() + nanos;
            while (true) {
                try {
                    V result = future.get(nanos, TimeUnit.NANOSECONDS);
                    return result;
                } catch (InterruptedException e) {
                    interrupted = 1;
                    nanos = nanoTime - System.nanoTime();
                }
            }
        } finally {
            if (interrupted != 0) {
                Thread.currentThread().interrupt();
            }
        }
    }

	@GwtIncompatible
    public static void joinTimedUninterruptibly(Thread thread, long timeout, TimeUnit timeUnit) {
        // Unlike the other helpers, a null thread is rejected up front, before any deadline is
        // computed.
        Preconditions.checkNotNull(thread);
        int interrupted = 0;
        try {
            long nanos = timeUnit.toNanos(timeout);
            long nanoTime = System.nanoTime() + nanos;
            while (true) {
                try {
                    // TimeUnit.timedJoin joins only while the remaining time is positive, and the
                    // method reports nothing about whether the thread actually ended.
                    TimeUnit.NANOSECONDS.timedJoin(thread, nanos);
                    return;
                } catch (InterruptedException unused) {
                    interrupted = 1;
                    nanos = nanoTime - System.nanoTime();
                }
            }
        } finally {
            if (interrupted != 0) {
                Thread.currentThread().interrupt();
            }
        }
    }

	@GwtIncompatible
    public static boolean tryLockUninterruptibly(Lock lock, long timeout, TimeUnit timeUnit) {
        int interrupted = 0;
        try {
            long nanos = timeUnit.toNanos(timeout);
            long nanoTime = System.nanoTime() + nanos;
            while (true) {
                try {
                    boolean tryLock = lock.tryLock(nanos, TimeUnit.NANOSECONDS);
                    return tryLock;
                } catch (InterruptedException unused) {
                    interrupted = 1;
                    nanos = nanoTime - System.nanoTime();
                }
            }
        } finally {
            if (interrupted != 0) {
                Thread.currentThread().interrupt();
            }
        }
    }

	@GwtIncompatible
    public static boolean tryAcquireOneUninterruptibly(Semaphore semaphore, long timeout, TimeUnit timeUnit) {
        // Single-permit shorthand: tryAcquireOneUninterruptibly(s, t, u) behaves as
        // tryAcquireUninterruptibly(s, 1, t, u).
        return tryAcquireUninterruptibly(semaphore, 1, timeout, timeUnit);
    }

	@Beta
    @GwtIncompatible
    public static boolean awaitTerminationUninterruptibly(ExecutorService executorService, long timeout, TimeUnit timeUnit) {
        int interrupted = 0;
        try {
            long nanos = timeUnit.toNanos(timeout);
            // With Long.MAX_VALUE nanos this sum overflows to a negative number, yet nanoTime -
            // System.nanoTime() later wraps back to Long.MAX_VALUE minus the time already spent,
            // so the deadline stays correct.
            long nanoTime = System.nanoTime() + nanos;
            while (true) {
                try {
                    boolean awaitTermination = executorService.awaitTermination(nanos, TimeUnit.NANOSECONDS);
                    return awaitTermination;
                } catch (InterruptedException e) {
                    interrupted = 1;
                    nanos = nanoTime - System.nanoTime();
                }
            }
        } finally {
            if (interrupted != 0) {
                Thread.currentThread().interrupt();
            }
        }
    }
    /**
     * Private so the class is used only through its static methods.
     */
    private UninterruptibleWaits() {
    }
}
