/*
 * Groups a list view holder with a video's play URL and local file path.
 */
package unnamed

import com.chad.library.adapter.base.viewholder.BaseViewHolder

data class VideoItemData(val holder: BaseViewHolder, val playUrl: String, val videoLocalPath: String)
