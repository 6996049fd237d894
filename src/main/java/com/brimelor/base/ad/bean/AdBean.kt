package com.brimelor.base.ad.bean

import androidx.annotation.Keep

@Keep
class AdBean {

    var adOpenState = 1  //广告开关 1开 0关

}
