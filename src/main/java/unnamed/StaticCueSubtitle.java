/*
 * Subtitle whose only event time is 0: from time 0 on it shows one fixed cue, or nothing for
 * EMPTY, and before 0 it shows nothing.
 */
package unnamed;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.Assertions;

import java.util.Collections;
import java.util.List;

public final class StaticCueSubtitle implements Subtitle {

    /** An empty {@code StaticCueSubtitle}. */
    public static final StaticCueSubtitle EMPTY = new StaticCueSubtitle();

    private final List<Cue> cues;

    public StaticCueSubtitle(Cue cue) {
        cues = Collections.singletonList(cue);
    }

    private StaticCueSubtitle() {
        cues = Collections.emptyList();
    }

    @Override
    public int getEventTimeCount() {
        // Even EMPTY reports one event at time 0, which simply carries no cues.
        return 1;
    }

    @Override
    public long getEventTime(int index) {
        Assertions.checkArgument(index == 0);
        return 0;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // Before time 0 the next event is index 0; at or after 0 no later event exists, so -1 is
        // returned.
        return timeUs < 0 ? 0 : -1;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        return timeUs >= 0 ? cues : Collections.emptyList();
    }
}
