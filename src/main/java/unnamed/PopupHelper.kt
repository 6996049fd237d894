package unnamed

import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

/**
 * Builds and shows popups: hands the popup on to XPopup.Builder.
 */
object PopupHelper {

    class Builder(context: Context) {
        private val builder = XPopup.Builder(context)

        fun setPopup(popupView: BasePopupView?): BasePopupView = builder.asCustom(popupView)
    }
}
