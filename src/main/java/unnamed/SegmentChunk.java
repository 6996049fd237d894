package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSpec;

/**
 * A base class for chunks containing media samples.
 */
public abstract class SegmentChunk extends BaseChunk {

  /**
   * Index of the last chunk contained in the data, or -1 if unset.
   */
  public final long lastChunkIndex;

  public SegmentChunk(
      DataSource2 dataSource,
      DataSpec dataSpec,
      Format trackFormat,
      int trackSelectionReason,
      @Nullable Object trackSelectionData,
      long startTimeUs,
      long endTimeUs,
      long lastChunkIndex) {
    super(
        dataSource,
        dataSpec,
        1,
        trackFormat,
        trackSelectionReason,
        trackSelectionData,
        startTimeUs,
        endTimeUs);
    Checks2.checkNotNull(trackFormat);
    this.lastChunkIndex = lastChunkIndex;
  }

  /**
   * Returns the index of the next chunk, or -1 if the last chunk index is unset.
   */
  public long getNextChunkIndex() {
    return lastChunkIndex != -1L ? (lastChunkIndex + 1) : -1L;
  }

  /**
   * Returns whether the chunk has been fully loaded.
   */
  public abstract boolean isLoadCompleted();
}
