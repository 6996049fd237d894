/*
 * Tracks one cache key as an ordered set of cached spans, a list of locked byte ranges and
 * replaceable metadata. getSpan finds the stored span or the hole at a position, and
 * getCachedLength builds on it to measure contiguous cached bytes. lockRange keeps lock ranges
 * from intersecting, and unlock releases them by their start position. commitFile swaps a span for
 * a copy with a new file and length, so the span must already be in the set when it is committed.
 */
package unnamed;

import static java.lang.Math.max;
import static java.lang.Math.min;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.TreeSet;

public final class CachedContent {

  private static final String TAG = "CachedContent";

  public final int id;

  public final String key;
  /**
   * Kept in CacheSpan's natural order; getSpan and getCachedLength rely on floor, ceiling and
   * tailSet over this order.
   */
  private final TreeSet<CacheSpan> spans;
  /**
   * Held ranges, which lockRange keeps from intersecting; a length of -1 means the range has no
   * end.
   */
  private final ArrayList<LockRange> locks;
  private ContentMetadata metadata;

  public CachedContent(int id, String key) {
    this(id, key, ContentMetadata.EMPTY);
  }

  public CachedContent(int id, String key, ContentMetadata metadata) {
    this.id = id;
    this.key = key;
    this.metadata = metadata;
    this.spans = new TreeSet<>();
    locks = new ArrayList<>();
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    CachedContent that = (CachedContent) o;

    return id == that.id
        && key.equals(that.key)
        && spans.equals(that.spans)
        && metadata.equals(that.metadata);
  }

  /**
   * Spans are left out of the hash although equals compares them. Equal objects still get equal
   * hashes, and the hash does not change as spans are added or removed.
   */
  @Override
  public int hashCode() {
    int result = id;
    result = 31 * result + key.hashCode();
    result = 31 * result + metadata.hashCode();

    return result;
  }

  public ContentMetadata getMetadata() {
    return metadata;
  }

  /**
   * Replaces metadata with a mutated copy and returns true only when the result differs from the
   * old value.
   */
  public boolean mutateMetadata(MetadataMutation mutation) {
    ContentMetadata oldMetadata = metadata;
    metadata = metadata.copyWithMutations(mutation);
    return !metadata.equals(oldMetadata);
  }

  /**
   * True only when one existing lock contains the whole requested range; a range covered only by
   * several adjacent locks together gives false.
   */
  public boolean isLocked(long position, long length) {
    for (int i = 0; i < locks.size(); i++) {
      if (locks.get(i).covers(position, length)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns false and records nothing when the range intersects any existing lock; otherwise
   * stores it and returns true.
   */
  public boolean lockRange(long position, long length) {
    for (int i = 0; i < locks.size(); i++) {
      if (locks.get(i).intersects(position, length)) {
        return false;
      }
    }
    locks.add(new LockRange(position, length));
    return true;
  }

  /**
   * Removes the first lock that starts exactly at position and throws IllegalStateException when
   * none does.
   */
  public void unlock(long position) {
    for (int i = 0; i < locks.size(); i++) {
      if (locks.get(i).start == position) {
        locks.remove(i);
        return;
      }
    }
    throw new IllegalStateException();
  }

  public boolean hasNoLocks() {
    return locks.isEmpty();
  }

  public void addSpan(CacheSpan span) {
    spans.add(span);
  }

  /**
   * Returns the live set itself, not a copy, so changes made by callers alter this content's
   * spans.
   */
  public TreeSet<CacheSpan> getSpans() {
    return spans;
  }

  /**
   * Returns the stored span containing position if there is one. Otherwise returns a hole from
   * position up to the next stored span, cut to length, or of the given length when no span
   * follows. Length -1 asks for an unbounded hole. With spans at 0 (length 10) and at 50, position
   * 20 with length -1 gives a hole of length 30.
   */
  public CacheSpan getSpan(long position, long length) {
    CacheSpan lookupSpan = CacheSpan.createLookup(key, position);
    @Nullable CacheSpan floorSpan = spans.floor(lookupSpan);
    // The floor span counts only if its end passes position, because a span ending at or before
    // position leaves position uncovered.
    if (floorSpan != null && floorSpan.position + floorSpan.length > position) {
      return floorSpan;
    }
    @Nullable CacheSpan ceilSpan = spans.ceiling(lookupSpan);
    if (ceilSpan != null) {
      // The hole ends where the next cached span starts.
      long holeLength = ceilSpan.position - position;
      length = length == -1 ? holeLength : min(holeLength, length);
    }
    return CacheSpan.createHole(key, position, length);
  }

  /**
   * Returns the count of cached bytes from position when data is there, or the negated hole length
   * when it is not, both capped at length. With spans at 0 (length 100) and at 100 (length 50),
   * position 10 and length 200 give min(140, 200) = 140.
   */
  public long getCachedLength(long position, long length) {
    Checks.checkArgument(position >= 0);
    Checks.checkArgument(length >= 0);
    CacheSpan span = getSpan(position, length);
    if (span.isFileMissing()) {
      // Nothing is cached at the position: return the negated length of the hole, at most the
      // requested length.
      return -min(!span.isOpenEnded() ? span.length : Long.MAX_VALUE, length);
    }
    // Count the length of contiguous cached (non-hole) spans from the specified position.
    long endPosition = position + length;
    if (endPosition < 0) {
      // The calculation rolled over.
      endPosition = Long.MAX_VALUE;
    }
    long currentEndPosition = span.position + span.length;
    if (currentEndPosition < endPosition) {
      // Spans may overlap or abut: max keeps the furthest end seen, and any gap after
      // currentEndPosition stops the count.
      for (CacheSpan next : spans.tailSet(span, false)) {
        if (next.position > currentEndPosition) {
          // There's a hole in the cache within the requested length.
          break;
        }
        // Expand currentEndPosition to include next.
        currentEndPosition = max(currentEndPosition, next.position + next.length);
        if (currentEndPosition >= endPosition) {
          // We got enough bytes.
          break;
        }
      }
    }
    return min(currentEndPosition - position, length);
  }

  public boolean isEmpty() {
    return spans.isEmpty();
  }

  /**
   * Deletes the span's file only when the span was present in the set; the result of delete is
   * ignored.
   */
  public boolean removeSpan(CacheEntry span) {
    if (spans.remove(span)) {
      if (span.file != null) {
        //noinspection ResultOfMethodCallIgnored
        span.file.delete();
      }
      return true;
    }
    return false;
  }

  /**
   * Fails through checkState when span is not in the set, and needs the span to have a file. With
   * updateFile set, it renames the file to the name built from id, position and the new length; if
   * the rename fails it logs the failure and keeps the old file. The old entry is removed before
   * the replacement is added, so the set never holds both.
   */
  public CacheSpan commitFile(CacheSpan span, long length, boolean updateFile) {
    Checks.checkState(spans.remove(span));
    File file = Checks.checkNotNull(span.file);
    if (updateFile) {
      File parentDir = Checks.checkNotNull(file.getParentFile());
      long position = span.position;
      File newFile = CacheSpan.getCacheFile(parentDir, id, position, length);
      if (file.renameTo(newFile)) {
        file = newFile;
      } else {
        String message =
            "Failed to rename "
                + file
                + " to "
                + newFile;
        Log.嚫嚫嚫垜渆(TAG, message);
      }
    }
    CacheSpan newSpan = span.withFile(file, length);
    spans.add(newSpan);
    return newSpan;
  }

  public static final class LockRange {
    public final long start, length;

    public LockRange(long start, long length) {
      this.start = start;
      this.length = length;
    }

    /**
     * An open-ended lock covers every request starting at or after its start, while a bounded lock
     * never covers an open-ended request. A lock at 10 with length 20 covers position 15 with
     * length 10, since 25 <= 30.
     */
    public boolean covers(long start, long length) {
      if (this.length == -1) {
        return start >= this.start;
      }
      if (length == -1) {
        return false;
      }
      return this.start <= start && start + length <= this.start + this.length;
    }

    /**
     * Ranges are half-open. For a lock at 0 with length 10 and a request at 10 with length 5, 0 +
     * 10 > 10 is false, so they do not intersect. The range that starts first is checked for
     * reaching past the other's start, and a length of -1 reaches everywhere.
     */
    public boolean intersects(long start, long length) {
      if (this.start <= start) {
        return this.length == -1 || this.start + this.length > start;
      } else {
        return length == -1 || start + length > this.start;
      }
    }
  }
}
