package unnamed;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

@Deprecated
public interface MediaLoader {

    /**
     * Scan all media folders.
     */
    void loadAllFolders(Context context, AllFoldersListener<LocalMediaFolder> callback);

    /**
     * Scan the file folder.
     */
    void loadFolderList(Context context, FolderListListener<LocalMediaFolder> callback);

    /**
     * Get all media in a single directory.
     *
     * @param context    context
     * @param bucketId   bucket id
     * @param page       page.
     * @param pageSize   page size.
     * @param callback   callback
     */
    void loadMediaList(Context context, long bucketId, int page, int pageSize, MediaListListener<LocalMedia> callback);

    /**
     * Get the specified type of media in a directory.
     */
    void loadMediaPage(Context context, long bucketId, int page, int pageSize, int mediaType, MediaListListener<LocalMedia> callback);
}
