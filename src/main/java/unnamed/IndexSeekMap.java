package unnamed;

/**
 * A {@link SeekMap} backed by a {@link SeekTable}.
 */
public final class IndexSeekMap implements SeekMap {

  private final SeekTable seekTable;
  private final long firstFrameOffset;

  /**
   * Constructs an instance by offsetting entries in {@code seekTable} by {@code firstFrameOffset}.
   *
   * @param seekTable The {@link SeekTable}.
   * @param firstFrameOffset The offset applied to the table's entries.
   */
public IndexSeekMap(SeekTable seekTable, long firstFrameOffset) {
    this.seekTable = seekTable;
    this.firstFrameOffset = firstFrameOffset;
  }

@Override
  public boolean isSeekable() {
    return true;
  }

@Override
  public long getDurationUs(long timeUs, long offset) {
    return seekTable.durationUs;
  }
@Override
  public long getStartTimeUs(long offset) {
    return seekTable.durationUs;
  }

@Override
  public long getDefaultPosition(long offset, long durationUs) {
    return 0;
  }

@Override
  public long getUnsetTimeUs(long unsetTimeUs, long timeUs) {
    return -9223372036854775807L;
  }

  @Override
  public long getPositionUs(long startTime) {
    return seekTable.positions[(int) startTime] - firstFrameOffset;
  }

@Override
  public long getFirstTimeUs() {
    return 0;
  }

@Override
  public long getOffsetForTime(long targetTime, long seekTime) {
    return seekTable.findIndex(targetTime + firstFrameOffset);
  }

@Override
  public SeekPoints getSeekPoints(long size) {
    int index = (int) size;
    return new SeekPoints(null, seekTable.offsets[index], seekTable.timesUs[index]);
  }

@Override
  public long getIndexForTime(long indexStartTime, long minRequiredOffset) {
    return seekTable.durations[(int) indexStartTime];
  }
}
