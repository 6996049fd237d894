package unnamed

import com.brimelor.base.ad.AdTag

/**
 * 任务广告位记录数据结构
 */
data class AdTaskRecord(
    //来源页面
    var fromPage:String? = "",

    //挂载类型
    var belongType:Int = 0,

    //广告位编号
    var adTask:AdTag = AdTag.AD_20001,

    )
