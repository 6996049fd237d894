// Stand-in for drake BRV (com.github.liangjingkanji:BRV, not on Maven Central): which way a divider runs.
package com.drake.brv.annotaion

enum class DividerOrientation {
    /** lines between columns */
    VERTICAL,
    /** lines between rows */
    HORIZONTAL,
    /** both */
    GRID
}
