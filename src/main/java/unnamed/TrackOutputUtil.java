/*
 * Thin wrappers over ExoPlayer's TrackOutput.sampleData overloads, both writing to sample data
 * part 0.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.TrackOutput;

import java.io.IOException;

public final class TrackOutputUtil {

    public static int sampleData(TrackOutput trackOutput, ByteSource input,
                                 int maxInputLength, boolean allowEndOfInput) throws IOException {
        return trackOutput.sampleData(input, maxInputLength, allowEndOfInput, 0);
    }

    /**
     * Only appends size bytes from sampleMetadata; no sample is committed here.
     */
    public static void writeSample(TrackOutput trackOutput, MetadataHolder sampleMetadata, int size) {
        trackOutput.sampleData(sampleMetadata, size, 0);
    }

}
