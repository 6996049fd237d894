/*
 * An AdContainer2 whose setAdContainer also accepts null to clear the container.
 */
package unnamed

import android.widget.FrameLayout

/**
 * 广告位持有者：记录放广告的 FrameLayout
 */
class AdHolder : AdContainer2() {
    fun setAdContainer(container: FrameLayout?) = setContainer(container)
}
