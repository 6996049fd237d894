package unnamed

import com.lxj.xpopup.core.BasePopupView

/**
 * The popups now on screen: the popup bases register on show and unregister on dismiss.
 */
object PopupRegistry {
    private val popups = mutableListOf<BasePopupView>()

    @JvmStatic
    fun register(popup: BasePopupView) {
        if (!popups.contains(popup)) popups.add(popup)
    }

    @JvmStatic
    fun unregister(popup: BasePopupView) {
        popups.remove(popup)
    }
}
