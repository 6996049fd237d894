/*
 * A centered popup for a refused permission, with text chosen by scene and two buttons that pass
 * the user's choice to a caller-supplied Callback. show is the entry point: it builds the dialog
 * with XPopup and displays it. Each button calls its callback method first and then dismisses, so
 * the callback runs while the dialog is still showing.
 */
package com.luck.picture.lib.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.luck.picture.lib.R
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

class PermissionDeniedDialog(context: Context, scene: DetainScene, callback:Callback): BaseCenterPopupView(context) {
    var mContext: Context = context;
    var scene: DetainScene = scene;
    var callback: Callback = callback

    companion object {
        /**
         * Creates a new instance on every call and returns nothing, so the caller reacts only
         * through the callback and cannot dismiss the popup directly.
         */
        fun show(context: Context, scene: DetainScene, callback: Callback) {
            XPopup.Builder(context).attach(PermissionDeniedDialog(context, scene, callback)).show()
        }
    }


    /**
     * onConfirm is wired to the tvSet button and onCancel to the tvCancel button, and one tap runs
     * only one of them.
     */
    public interface Callback {
        fun onConfirm()
        fun onCancel()
    }


    private fun onConfirmClick(permissionDeniedDialog: PermissionDeniedDialog, view: View) {
        permissionDeniedDialog.callback.onConfirm()
        permissionDeniedDialog.dismiss()
    }

    private fun onCancelClick(permissionDeniedDialog: PermissionDeniedDialog, view: View) {
        permissionDeniedDialog.callback.onCancel()
        permissionDeniedDialog.dismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_permission_denied
    }

    override fun onInitViews() {
        super.onInitViews()
        // The when is used as an expression, so it must cover every DetainScene value, and a new
        // value needs a branch here.
        findViewById<TextView>(R.id.tvInfo).setText(when(scene){
            DetainScene.IMAGE -> StringDecoder.decode("")
            DetainScene.CAMARE -> StringDecoder.decode("")
        })
        findViewById<TextView>(R.id.tvSet).setOnClickListener(
            View.OnClickListener { view ->
                this.onConfirmClick(this, view)
            }
        )
        findViewById<TextView>(R.id.tvCancel).setOnClickListener(
            View.OnClickListener { view ->
                this.onCancelClick(this, view)
            }
        )
    }
}
