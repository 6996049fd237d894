/*
 * Integer codes 1 to 3 that name the target page.
 */
package unnamed

/**
 * 从桌面小组件打开app时要去的页面
 */
object LaunchPage {
    object Codes {
        const val make = 1
        const val myProduct = 2
        const val detail = 3
    }
}
