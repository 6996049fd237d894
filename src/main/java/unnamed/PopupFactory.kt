package unnamed

import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

/**
 * Builds and shows popups: hands every option on to XPopup.Builder.
 */
object PopupFactory {

    class Builder(context: Context) {
        private val builder = XPopup.Builder(context)

        fun dismissOnTouchOutside(dismiss: Boolean): Builder {
            builder.dismissOnTouchOutside(dismiss)
            return this
        }

        fun asCustom(popupView: BasePopupView?): BasePopupView = builder.asCustom(popupView)
    }
}
