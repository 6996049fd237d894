/*
 * Declares a view callback that receives the loaded list of WallPaperBean items.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

interface WallPaperListener : BaseView {
    fun onWallPapersLoaded(data: ArrayList<WallPaperBean>)
}
