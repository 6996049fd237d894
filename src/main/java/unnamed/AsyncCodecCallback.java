/*
 * Collects MediaCodec's asynchronous callbacks, which run on a dedicated handler thread, into
 * queues guarded by one lock, and lets another thread poll them like synchronous dequeue calls.
 * Output format changes are stored as a -2 marker in the output index queue, with the format kept
 * in a parallel deque. Codec errors are also stored and rethrown on the next poll. attachCallback
 * must run before startAsync, because startAsync posts to the handler that attachCallback creates.
 * Each startAsync raises a pending count, and polls return -1 until the posted start brings that
 * count back to zero.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.ArrayDeque;

@RequiresApi(23)
public final class AsyncCodecCallback extends MediaCodec.Callback {

    private final Object lock;
    private final HandlerThread handlerThread;
    @GuardedBy("lock")
    private final IndexQueue inputBuffers;
    @GuardedBy("lock")
    private final IndexQueue outputBuffers;
    @GuardedBy("lock")
    private final ArrayDeque<MediaCodec.BufferInfo> bufferInfos;
    @GuardedBy("lock")
    private final ArrayDeque<MediaFormat> formats;
    /**
     * Start requests posted but not yet run on the handler thread. While above zero, both dequeue
     * methods report no buffer.
     */
    @GuardedBy("lock")
    private long pendingStartCount;
    private Handler handler;
    @GuardedBy("lock")
    @Nullable
    private MediaFormat pendingFormat;
    @GuardedBy("lock")
    @Nullable
    private MediaFormat outputFormat;
    @GuardedBy("lock")
    @Nullable
    private MediaCodec.CodecException codecError;
    @GuardedBy("lock")
    @Nullable
    private IllegalStateException illegalStateError;
    @GuardedBy("lock")
    private boolean released;

    public AsyncCodecCallback(HandlerThread handlerThread) {
        this.lock = new Object();
        this.handlerThread = handlerThread;
        this.inputBuffers = new IndexQueue();
        this.outputBuffers = new IndexQueue();
        this.bufferInfos = new ArrayDeque<>();
        this.formats = new ArrayDeque<>();
    }

    @GuardedBy("lock")
    private void throwCodecError() {
        if (this.codecError != null) {
            MediaCodec.CodecException codecError = this.codecError;
            this.codecError = null;
            throw codecError;
        }
    }

    @GuardedBy("lock")
    private void throwIllegalStateError() {
        if (this.illegalStateError != null) {
            IllegalStateException illegalStateError = this.illegalStateError;
            this.illegalStateError = null;
            throw illegalStateError;
        }
    }

    /**
     * Drops every queued index, buffer info and format and clears the stored codec error. The
     * newest queued format is first kept as pendingFormat so it is not lost. The illegal-state
     * error is left in place.
     */
    @GuardedBy("lock")
    private void reset() {
        if (!this.formats.isEmpty()) {
            this.pendingFormat = this.formats.getLast();
        }

        this.inputBuffers.clear();
        this.outputBuffers.clear();
        this.bufferInfos.clear();
        this.formats.clear();
        this.codecError = null;
    }

    @GuardedBy("lock")
    private boolean isUnavailable() {
        return this.pendingStartCount > 0L || this.released;
    }

    /**
     * The illegal-state error is thrown first. Each stored error is cleared as it is thrown, so it
     * surfaces exactly once.
     */
    @GuardedBy("lock")
    private void throwPendingErrors() {
        this.throwIllegalStateError();
        this.throwCodecError();
    }

    @GuardedBy("lock")
    private void addFormat(MediaFormat format) {
        // -2 marks a format change in the output index queue
        this.outputBuffers.add(-2);
        this.formats.add(format);
    }

    private void startCodec(MediaCodec codec) {
        this.startIfReady(codec);
    }

    private void setError(IllegalStateException error) {
        synchronized (this.lock) {
            this.illegalStateError = error;
        }
    }

    /**
     * Runs on the handler thread, once per startAsync call. With two calls queued, the count goes
     * 2 to 1 (return early) and then 1 to 0 (reset, then codec.start). A count below zero records
     * an error instead of starting. Any exception from start is stored, wrapped if needed, and
     * rethrown by the next dequeue call. setError takes the lock again, which is allowed because
     * Java monitors are reentrant.
     */
    private void startIfReady(@Nullable MediaCodec codec) {
        synchronized (this.lock) {
            if (this.released) {
                return;
            } else {
                --this.pendingStartCount;
                if (this.pendingStartCount > 0L) {
                    return;
                } else if (this.pendingStartCount < 0L) {
                    this.setError(new IllegalStateException());
                } else {
                    this.reset();
                    if (codec != null) {
                        try {
                            codec.start();
                        } catch (IllegalStateException e) {
                            this.setError(e);
                        } catch (Exception e) {
                            this.setError(new IllegalStateException(e));
                        }
                    }

                }
            }
        }
    }

    @Override
    public void onError(MediaCodec codec, MediaCodec.CodecException e) {
        synchronized (this.lock) {
            this.codecError = e;
        }
    }

    @Override
    public void onInputBufferAvailable(MediaCodec codec, int index) {
        synchronized (this.lock) {
            this.inputBuffers.add(index);
        }
    }

    @Override
    public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        synchronized (this.lock) {
            // Replays the saved format ahead of the buffer, so the consumer gets the -2 marker
            // before any buffer that depends on it.
            if (this.pendingFormat != null) {
                this.addFormat(this.pendingFormat);
                this.pendingFormat = null;
            }

            this.outputBuffers.add(index);
            this.bufferInfos.add(info);
        }
    }

    @Override
    public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
        synchronized (this.lock) {
            this.addFormat(format);
            // A fresh format replaces the saved one, so the saved copy is not replayed later.
            this.pendingFormat = null;
        }
    }

    /**
     * Returns -1, which matches MediaCodec.INFO_TRY_AGAIN_LATER, while starting, after release or
     * when the queue is empty. For a buffer index, the matching info is copied into the caller's
     * object, and a format change must already have been dequeued. For -2 it instead advances
     * outputFormat to the next queued format.
     */
    public int dequeueOutputBuffer(MediaCodec.BufferInfo bufferInfo) {
        synchronized (this.lock) {
            if (this.isUnavailable()) {
                return -1;
            } else {
                this.throwPendingErrors();
                if (this.outputBuffers.isEmpty()) {
                    return -1;
                } else {
                    int index = this.outputBuffers.remove();
                    if (index >= 0) {
                        Checks2.checkNotNull(this.outputFormat);
                        MediaCodec.BufferInfo info = this.bufferInfos.remove();
                        bufferInfo.set(info.offset, info.size, info.presentationTimeUs, info.flags);
                    } else if (index == -2) {
                        this.outputFormat = this.formats.remove();
                    }

                    return index;
                }
            }
        }
    }

    /**
     * Throws until a -2 marker has been dequeued at least once.
     */
    public MediaFormat getOutputFormat() {
        synchronized (this.lock) {
            if (this.outputFormat == null) {
                throw new IllegalStateException();
            } else {
                return this.outputFormat;
            }
        }
    }

    public void startAsync(@Nullable MediaCodec codec) {
        synchronized (this.lock) {
            ++this.pendingStartCount;
            // The handler field is only set by attachCallback, so calling this first fails the
            // non-null cast.
            BuildVersion.castNonNull(this.handler).post(() -> {
                this.startCodec(codec);
            });
        }
    }

    public void shutdown() {
        synchronized (this.lock) {
            this.released = true;
            // Quitting the thread stops further callbacks from being delivered. released also
            // makes later start tasks and dequeue calls do nothing.
            this.handlerThread.quit();
            this.reset();
        }
    }

    public void attachCallback(MediaCodec codec) {
        // Guards against attaching twice. The thread is started here, and codec callbacks are
        // delivered on its looper from then on.
        Checks2.checkState(this.handler == null);
        this.handlerThread.start();
        Handler handler = new Handler(this.handlerThread.getLooper());
        codec.setCallback(this, handler);
        this.handler = handler;
    }

    public int dequeueInputBuffer() {
        synchronized (this.lock) {
            if (this.isUnavailable()) {
                return -1;
            } else {
                this.throwPendingErrors();
                return this.inputBuffers.isEmpty() ? -1 : this.inputBuffers.remove();
            }
        }
    }
}
