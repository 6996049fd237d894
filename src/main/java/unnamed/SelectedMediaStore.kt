/*
 * Process-memory list of picked media, most recent first.
 */
package unnamed

import com.luck.picture.lib.entity.LocalMedia

/**
 * 双人换脸选过的照片（本次运行内的照片库）
 */
object SelectedMediaStore {
    private val mediaList = ArrayList<LocalMedia>()

    fun getMediaList(): List<LocalMedia> = mediaList

    fun addMedia(media: LocalMedia) {
        // Removing first keeps one entry per media by equals and moves a re-picked one to the
        // front.
        mediaList.remove(media)
        mediaList.add(0, media)
    }

    fun removeMedia(media: LocalMedia) {
        mediaList.remove(media)
    }
}
