package unnamed;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.util.Log;

import java.nio.ByteBuffer;

/**
 * Tracks MPEG audio input buffers and calculates frame timestamps.
 */
public final class Mp3TimestampTracker {

    private static final String TAG = "C2Mp3TimestampTracker";

    private static final long DECODER_DELAY_SAMPLES = 529;

    private long firstTimestampUs;
    private long sampleCount;
    private boolean headerInvalid;

    private long scaleToTimeUs(long l) {
        return firstTimestampUs + Math.max(0, (sampleCount - DECODER_DELAY_SAMPLES)
                * 1000000L / l);
    }

    /**
     * Resets the data of the tracker.
     */
    public void reset() {
        firstTimestampUs = 0;
        sampleCount = 0;
        headerInvalid = false;
    }

    /**
     * Reads the MPEG audio header of the given buffer, updates the sample count and returns the
     * timestamp of the buffer.
     */

    public long trackBuffer(TrackFormat format, DecoderInputBuffer decoderInputBuffer) {

        if (sampleCount == 0) {
            firstTimestampUs = decoderInputBuffer.timeUs;
        }
        if (headerInvalid) {
            // Once an invalid header was seen, buffer timestamps are passed through unchanged.
            return decoderInputBuffer.timeUs;
        }

        ByteBuffer data = BufferUtils.toByteBuffer(decoderInputBuffer.data);
        int header = 0;
        for (int i = 0; i < 4; i++) {
            header = (header << 8) | (data.get(i) & 0xFF);
        }
        int frameCount = MpegHeaderParser.getFrameSamples(header);
        if (frameCount == -1) {
            headerInvalid = true;
            sampleCount = 0;
            firstTimestampUs = decoderInputBuffer.timeUs;
            Log.w(TAG, "MPEG audio header is invalid.");
            return decoderInputBuffer.timeUs;
        }
        long timeUs = scaleToTimeUs(format.sampleRate);
        sampleCount += frameCount;
        return timeUs;

    }

    /**
     * Returns the approximate frame timestamp based on the number of samples processed so far.
     */
    public long getSampleTimeUs(TrackFormat format) {
        return scaleToTimeUs(format.sampleRate);
    }

}
