/*
 * Contract for a download task that extends DownloadEvents.SnapshotListener and exposes its path,
 * bytes so far and total, status byte and error, along with pause, reset, recycle and free
 * controls. Nested interfaces cover starting or enqueuing with a LoadState, and handling per-stage
 * MessageSnapshot values with boolean results.
 */
package unnamed;

import com.liulishuo.filedownloader.message.MessageSnapshot;

public interface DownloadTask extends DownloadEvents.SnapshotListener {

    String getPath();

    void reset();

    long getSoFarBytes();

    long getTotalBytes();

    byte getStatus();

    Throwable getError();

    boolean pause();

    boolean isRunning();

    boolean isPaused();

    boolean isFinished();

    int getId();

    interface TaskStarter {
        void start();

        boolean enqueue(LoadState m);
    }

    void recycle();

    interface SnapshotCallback {

        boolean handlePending(final MessageSnapshot pending);

        boolean handleConnected(final MessageSnapshot connected);

        boolean handleProgress(final MessageSnapshot progress);

        boolean handleCompleted(final MessageSnapshot completed);
        MessageSnapshot snapshotOfError(Throwable throwable);

        SnapshotQueue getSnapshotQueue();
    }

    void free();
}
