package unnamed;

import androidx.annotation.Nullable;

import java.io.IOException;

public interface CancellableTask {

    /**
     * Cancels the task.
     */
    void cancel();

    /**
     * Removes the task.
     */
    void remove();

    void setProgressListener(@Nullable ProgressListener progressListener)
            throws IOException, InterruptedException;

    /**
     * Monitor progress changes.
     */
    interface ProgressListener {

        /**
         * Called when progress changes.
         */
        void onProgress(long bytesWritten, long bytesTotal, float downloadProgressPercent);
    }
}
