/*
 * Widget-adding request codes, exposed through code. QUICK_ENTRY is 1.
 */
package com.dalritro.pipi.wallpaper.widget

/**
 * 添加桌面小组件请求码
 */
enum class AddWidgetRequestCode(val code: Int) {
    QUICK_ENTRY(1)
}
