/*
 * Holds a parsed TTML node tree together with its style, region and image maps, and answers
 * timed-subtitle queries from them. Event times are read from the root node once, in the
 * constructor. Count, index and next-event lookups use that array, and the binary search assumes
 * it is in ascending order. getCues hands the time and all three maps to the root node, which
 * builds the cues.
 */
package unnamed;

import androidx.annotation.VisibleForTesting;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.ttml.TtmlStyle;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** A representation of a TTML subtitle. */
public final class TtmlSubtitle implements SubtitleSource {

    private final SubtitleNode rootNode;
    private final Map<String, TtmlStyle> styleMap;
    private final Map<String, SubtitleRegion> regionMap;
    private final Map<String, String> imageMap;
    private final long[] eventTimes;

    public TtmlSubtitle(
            SubtitleNode root,
            Map<String, TtmlStyle> globalStyles,
            Map<String, SubtitleRegion> regionMap,
            Map<String, String> imageMap) {
        this.rootNode = root;
        this.regionMap = regionMap;
        this.imageMap = imageMap;
        // A null style map becomes an empty map, and a non-null one is wrapped read-only, so
        // callers of getStyles cannot modify it.
        this.styleMap = globalStyles != null
                ? Collections.unmodifiableMap(globalStyles) : Collections.emptyMap();
        // Read once here and used by every event-time method.
        this.eventTimes = root.getEventTimes();
    }

    @VisibleForTesting
    public Map<String, TtmlStyle> getStyles() {
        return styleMap;
    }

    @VisibleForTesting
    public SubtitleNode getRootNode() {
        return rootNode;
    }

    @Override
    public int getEventTimeCount() {
        return eventTimes.length;
    }

    @Override
    public long getEventTime(int index) {
        // There is no bounds check: an index outside 0 to getEventTimeCount()-1 throws
        // ArrayIndexOutOfBoundsException.
        return eventTimes[index];
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        int index = BuildVersion.binarySearchCeil(eventTimes, timeUs, false, false);
        // A search result equal to eventTimes.length means no event time follows timeUs, and this
        // is reported as -1.
        return index < eventTimes.length ? index : -1;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        return rootNode.getCues(timeUs, styleMap, regionMap, imageMap);
    }


}
