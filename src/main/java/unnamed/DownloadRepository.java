package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.exoplayer2.offline.Download;

import java.io.IOException;

/**
 * Looks up downloads; to be used off the main thread.
 */
@WorkerThread
public interface DownloadRepository {

    /**
     * Loads the download for the given id.
     *
     * @param sourceId the source id
     * @return the download, or null if there is none for the given id.
     */
    @Nullable
    Download getDownload(String sourceId) throws IOException;

    /**
     * Loads the downloads matching the given values.
     *
     * @param state values to select the downloads by.
     * @return The loaded downloads.
     */
    DownloadList getDownloadsByState(int... state) throws IOException;
}
