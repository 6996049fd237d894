/*
 * Holds mutable flags for one wallpaper recording clicks on like, favourite and their
 * cancellations.
 */
package unnamed

data class WallpaperClickState(

    //壁纸编号
    var wallpaperId:Int =0,

    //点赞
    var isClickLike:Boolean = false,

    //收藏
    var isClickCol:Boolean =false,

    //取消收藏
    var isClickCancelCol:Boolean = false,

    //取消点赞
    var isClickCancelLike :Boolean = false
)
