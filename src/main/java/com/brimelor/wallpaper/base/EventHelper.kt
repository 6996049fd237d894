package com.brimelor.wallpaper.base

import com.brimelor.wallpaper.base.bean.PageTag

/**
 * 埋点参数的基类：记录从哪个页面进入
 */
open class EventHelper {
    var fromPage: PageTag? = null
}
