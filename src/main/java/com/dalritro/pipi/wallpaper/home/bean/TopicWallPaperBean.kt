/*
 * Mutable holder of a topic's follow flag, id, texts, cover and wallpapers.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

@Keep
class TopicWallPaperBean {
    var alreadyConcern : Boolean = false//是否关注
    var id : Int = 0//壁纸专题id
    /**
     * Null until set, unlike the other fields.
     */
    var wallpaperList : ArrayList<WallPaperBean>?= null
    var concernCount : String = ""//关注总数量
    var tagName : String = ""//壁纸专题名称
    var tagDes : String = ""//壁纸专题简介
    var bgImgUrl : String = ""//壁纸专题热点封面
}
