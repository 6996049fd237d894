/*
 * Holds one article's settings, text fields, flags and listener references, with Lombok @Data
 * generating accessors, equals, hashCode and toString. A nested token carries a counter that only
 * its own increment method changes, and copy() duplicates the record while sharing every
 * referenced object.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Setter;

@Data
public class ArticleRecord {

    private AdPositionLoader settings;
    private int level;
    private String title;
    private String path;
    @Nullable
    private AdFailureListener coverInfo;
    private Context appContext;
    private AdContainer2 callback;
    private String label;
    private int position;
    private String summary;
    private boolean visible;
    private String author;
    private int pageCount;
    private boolean enabled;
    private int version;
    private SequenceToken metadata;


    @Data
    public static class SequenceToken {
        /**
         * With only a private setter, the counter can change from outside only through
         * increment().
         */
        @Setter(AccessLevel.PRIVATE)
        private volatile int counter = 0;
        private int slot;
        private AdId key;
        private long timestamp;

        /**
         * Synchronization makes the read-modify-write atomic; volatile alone would still let
         * concurrent increments be lost.
         */
        public synchronized void increment() {
            ++counter;
        }
    }

    // Shallow copy; pageCount is not carried over.
    public ArticleRecord copy() {
        ArticleRecord record = new ArticleRecord();

        record.settings = settings;
        record.level = level;
        record.title = title;
        record.path = path;
        record.coverInfo = coverInfo;
        record.appContext = appContext;
        record.callback = callback;
        record.label = label;
        // The token reference is shared, so incrementing through the copy also changes the
        // original's counter.
        record.metadata = metadata;
        record.summary = summary;
        record.visible = visible;
        record.author = author;
        record.enabled = enabled;
        record.version = version;
        record.position = position;

        return record;
    }
}
