/*
 * A popup built from the identifying layout with Gravity.CENTER. It uses the DIALOG animation
 * effect both when shown and when dismissed. The companion's show creates a new instance on every
 * call, so repeated calls give separate popups.
 */
package com.luck.picture.lib.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import com.luck.picture.lib.R
import razerdp.basepopup.BasePopupWindow
import unnamed.PopupAnimEffect
import unnamed.PopupAnimations

class I2VIdentifyingDialog(context: Context) : BasePopupWindow(context) {
    init {
        // These three setup calls take Gravity.CENTER and two false flags before the layout is
        // set.
        嚫嚫垜曓垜渆垜嚫垜曓(Gravity.CENTER)
        嚫垜嚫曓渆嚫嚫曓垜(false)
        嚫嚫曓曓(false)
        嚫嚫渆曓渆嚫渆垜曓曓(R.layout.dialog_i2v_identifying)
    }

    override fun 垜曓垜曓嚫渆渆垜(width: Int, height: Int): Animator {
        return PopupAnimations.animator().withEffect(PopupAnimEffect.DIALOG).toShow()
    }

    override fun 曓垜垜曓垜曓嚫渆垜(): Animator {
        return PopupAnimations.animator().withEffect(PopupAnimEffect.DIALOG).toDismiss()
    }

    companion object {
        /**
         * The dismiss listener is optional. It is attached only when non-null, and 垜曓嚫渆渆渆渆 is then
         * invoked on the new dialog either way.
         */
        fun show(context: Context, onDismissListener: BasePopupWindow.u579cu6e06u579cu56ab? = null) {
            I2VIdentifyingDialog(context).also { dialog ->
                onDismissListener?.let { dialog.曓曓垜垜曓(it) }
            }.垜曓嚫渆渆渆渆()
        }
    }
}
