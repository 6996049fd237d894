/*
 * Sorts picture-selector lists in place: folders by the count from 渆曓垜渆() from highest to lowest,
 * and media newest first by date added.
 */
package unnamed;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.Collections;
import java.util.List;

public class MediaSorter {
    /**
     * A pair where either folder's 嚫垜渆嚫渆嚫渆垜() is null compares as equal. Otherwise the counts are
     * compared in reverse, so counts 3 and 7 put 7 first.
     */
    public static void sortFolders(List<LocalMediaFolder> list) {
        Collections.sort(list, (folder1, folder2) -> {
            if (folder1.嚫垜渆嚫渆嚫渆垜() == null || folder2.嚫垜渆嚫渆嚫渆垜() == null) {
                return 0;
            }
            int firstCount = folder1.渆曓垜渆();
            int secondCount = folder2.渆曓垜渆();
            return Integer.compare(secondCount, firstCount);
        });
    }

    /**
     * The arguments to Long.compare are reversed, so added times 100 and 200 put 200 first.
     */
    public static void sortMediaByDateAdded(List<LocalMedia> list) {
        Collections.sort(list, (first, second) -> {
            long dateAddedTime = first.getDateAddedTime();
            long dateAddedTime2 = second.getDateAddedTime();
            return Long.compare(dateAddedTime2, dateAddedTime);
        });
    }
}
