/*
 * Extends the push payload with layout, copy text, class name and extra fields. targetPage_2 maps
 * a targetPage of 1 to one PageTag, and every other value, including the default 0, to the
 * fallback.
 */
package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep
import com.brimelor.wallpaper.base.bean.PageTag

@Keep
class NotificationCustomBean : JpushCustomBean() {
    /**
     * 通知的布局类型
     */
    var layoutType: Int = 0

    /**
     * 直接配置文案内容
     */
    var copywritingContent: String = ""

    val targetPage_2: PageTag
        get() {
            return when (targetPage) {
                1 -> PageTag("")
                else -> PageTag("")
            }
        }

    var className: String = ""

    /**
     * 用来传递的属性参数
     */
    var extra: String = ""
}
