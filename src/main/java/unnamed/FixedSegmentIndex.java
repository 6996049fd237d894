/*
 * Maps playback times to byte offsets and back for a stream treated as having one constant bitrate
 * after startOffset, rounding offsets down to whole blocks. The constructor fixes remaining length
 * and duration once; getSegments uses alignedPosition to turn a time into an offset and
 * getDurationUsAt to turn that offset back into the time it actually represents. A totalLength of
 * -1 marks unknown length, which disables seeking unless the stream is live.
 */
package unnamed;

public class FixedSegmentIndex implements SegmentIndex {

    private final long totalLength;
    private final long startOffset;
    private final long durationUs;
    private final int bitrate;
    private final long remainingLength;
    private final int blockSize;
    private final boolean isLive;

    public FixedSegmentIndex(long totalLength, long startOffset, int bitrate, int segmentSize) {
        this(totalLength, startOffset, bitrate, segmentSize, false);
    }


    public FixedSegmentIndex(long totalLength, long startOffset, int bitrate, int blockSize, boolean isLive) {
        this.totalLength = totalLength;
        this.startOffset = startOffset;
        // A blockSize of -1 falls back to single-byte alignment.
        this.blockSize = blockSize == -1 ? 1 : blockSize;
        this.bitrate = bitrate;
        this.isLive = isLive;
        if (totalLength == -1L) {
            this.remainingLength = -1L;
            // Unknown length leaves the duration at this fixed constant instead of a computed
            // value.
            this.durationUs = -9223372036854775807L;
        } else {
            this.remainingLength = totalLength - startOffset;
            this.durationUs = computeDurationUs(totalLength, startOffset, bitrate);
        }

    }

    /**
     * Bytes times 8 give bits, and bits times 1,000,000 over bits per second give microseconds;
     * negative lengths count as 0 and bitrate must be nonzero. Example: 1,000,000 bytes at 800,000
     * give 10,000,000 us.
     */
    private static long computeDurationUs(long totalLength, long startOffset, int bitrate) {
        return Math.max(0L, totalLength - startOffset) * 8L * 1000000L / bitrate;
    }

    /**
     * Example: timeUs 2,500,000 at bitrate 800,000 gives 250,000 bytes, stays 250,000 with
     * blockSize 1000, and with startOffset 100 returns 250,100. With known length the offset is
     * kept at least one block before the end, and never below startOffset.
     */
    private long alignedPosition(long position) {
        position = position * (long) this.bitrate / 8000000L;
        position = position / (long) this.blockSize * (long) this.blockSize;
        if (this.remainingLength != -1L) {
            position = Math.min(position, this.remainingLength - (long) this.blockSize);
        }

        return this.startOffset + Math.max(position, 0L);
    }

    @Override
    public SegmentIndex.Points getSegments(long timeUs) {
        if (this.remainingLength != -1L || this.isLive) {
            long position = this.alignedPosition(timeUs);
            long positionTimeUs = getDurationUsAt(position);
            SegmentPoint segmentBase = new SegmentPoint(positionTimeUs, position);
            // Adds a second point one block later only when length is known, the aligned point
            // lands before the requested time and the next block starts before totalLength.
            // Example: with the numbers above, timeUs 2,500,500 aligns back to 2,500,000 us, so a
            // second point at 251,100 and 2,510,000 us is added.
            if (this.remainingLength != -1L && positionTimeUs < timeUs && position + (long) this.blockSize < this.totalLength) {
                position += (long) this.blockSize;
                SegmentPoint nextSegmentBase = new SegmentPoint(getDurationUsAt(position), position);
                return new SegmentIndex.Points(segmentBase, nextSegmentBase);
            } else {
                return new SegmentIndex.Points(segmentBase);
            }
        } else {
            // Not seekable: every request resolves to time 0 at startOffset.
            return new SegmentIndex.Points(new SegmentPoint(0L, this.startOffset));
        }
    }

    @Override
    public boolean isSeekable() {
        return this.remainingLength != -1L || this.isLive;
    }

    @Override
    public long getDurationUs() {
        return this.durationUs;
    }

    public long getDurationUsAt(long position) {
        return computeDurationUs(position, this.startOffset, this.bitrate);
    }

}
