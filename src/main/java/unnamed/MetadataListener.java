/*
 * A callback through which ExoPlayer Metadata is handed to a listener.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;

public interface MetadataListener {
    void onMetadata(Metadata metadata);
}
