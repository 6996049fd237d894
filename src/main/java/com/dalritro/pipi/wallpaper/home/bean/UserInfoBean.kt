/*
 * Mutable holder of nullable age and sex descriptions.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

@Keep
class UserInfoBean {
    var ageDesc ://年龄段描述
    String? = null
    var sexDesc ://性别描述
    String? = null
    /**
     * Starts empty, not null.
     */
    var ageDescList : ArrayList<String> = arrayListOf() //年龄段 选项
}
