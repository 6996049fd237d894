package unnamed;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

/**
 * Listener that receives subtitle cues.
 */
public interface CueListener {
    void onCues(List<Cue> cues);
}
