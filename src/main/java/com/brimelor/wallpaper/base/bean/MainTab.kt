package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep

/**
 * 服务端下发的首页标签
 */
@Keep
class MainTab
