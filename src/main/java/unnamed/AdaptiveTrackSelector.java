/*
 * An ExoPlayer TrackSelection extended into an adaptive selector. It picks a track from playback
 * position, buffered and available duration and the queued chunks, can shut tracks out for a time,
 * decides whether to cancel a loading chunk, and trims the queue. Factory builds the selectors
 * from an array of Definitions plus a timeline, bandwidth meter and listener. Each Definition ties
 * a SelectionGroup to track indices and a type.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.trackselection.TrackSelection;

import java.util.List;

public interface AdaptiveTrackSelector extends TrackSelection {

    void setSwitchingEnabled(boolean b);

    int getSelectedIndex();

    int getSelectionReason();

    void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List<? extends SegmentChunk> queue, SegmentChunkIterator[] mediaChunkIterators);

    void resetEvaluation();

    void disable();

    boolean shouldCancelChunkLoad(long playbackPositionUs, BaseChunk loadingChunk, List<? extends SegmentChunk> queue);

    TrackFormat getPlaybackInfo();

    boolean excludeTrack(int index, long exclusionDurationMs);

    void setSpeed(float speed);

    int getQualityLevel();

    void clearHistory();

    @Nullable
    Object getSelectionData();

    int evaluateQueueSize(long playbackPositionUs, List<? extends SegmentChunk> queue);

    void reset();

    boolean isTrackExcluded(int index, long exclusionDurationMs);

    interface Factory {
        AdaptiveTrackSelector[] createTrackSelections(
                Definition[] definitions,
                MediaTimeline timeline,
                BandwidthProvider.Meter bandwidthMeter,
                SelectionListener adaptiveListener);
    }

    final class Definition {

        public final SelectionGroup group;
        public final int[] tracks;
        public final int type;

        /**
         * The varargs form sets type to 0, so new Definition(group, 2, 5) selects tracks 2 and 5
         * with type 0.
         */
        public Definition(SelectionGroup group, int... track) {
            this(group, track, 0);
        }

        public Definition(SelectionGroup group, int[] tracks, int type) {
            this.group = group;
            // The caller's array is kept as is, not copied, so later changes to it show through
            // tracks.
            this.tracks = tracks;
            this.type = type;
        }
    }
}
