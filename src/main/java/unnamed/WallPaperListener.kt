package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

interface WallPaperListener : BaseView2 {
    fun onWallPapersLoaded(data: ArrayList<WallPaperBean>)
}
