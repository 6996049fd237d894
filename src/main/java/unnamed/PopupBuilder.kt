package unnamed

import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupType

/**
 * Builds and shows popups: hands every option on to XPopup.Builder.
 */
object PopupBuilder {

    class Builder(context: Context) {
        private val builder = XPopup.Builder(context)

        fun setPopupType(type: Int): Builder {
            builder.popupType(PopupType.values()[type])
            return this
        }

        fun popupAnimation(animation: PopupAnimation?): Builder {
            builder.popupAnimation(animation)
            return this
        }

        fun setPopupAnimation(animation: PopupAnimation?): Builder = popupAnimation(animation)

        fun dismissOnTouchOutside(dismiss: Boolean): Builder {
            builder.dismissOnTouchOutside(dismiss)
            return this
        }

        fun setDismissOnTouchOutside(dismiss: Boolean): Builder = dismissOnTouchOutside(dismiss)

        fun dismissOnBackPressed(dismiss: Boolean): Builder {
            builder.dismissOnBackPressed(dismiss)
            return this
        }

        fun setDismissOnBackPressed(dismiss: Boolean): Builder = dismissOnBackPressed(dismiss)

        fun hasShadowBg(hasShadowBg: Boolean): Builder {
            builder.hasShadowBg(hasShadowBg)
            return this
        }

        fun setHasShadowBg(hasShadowBg: Boolean): Builder = hasShadowBg(hasShadowBg)

        fun isDestroyOnDismiss(destroy: Boolean): Builder {
            builder.isDestroyOnDismiss(destroy)
            return this
        }

        fun enableDrag(enable: Boolean): Builder {
            builder.enableDrag(enable)
            return this
        }

        fun asCustom(popupView: BasePopupView?): BasePopupView = builder.asCustom(popupView)

        fun setPopupView(popupView: BasePopupView?): BasePopupView = asCustom(popupView)

        fun custom(popupView: BasePopupView?): BasePopupView = asCustom(popupView)

        fun build(popupView: BasePopupView?): BasePopupView = asCustom(popupView)
    }
}
