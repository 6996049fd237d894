/*
 * A debug screen that shows and edits a stored server selection and a device id. onCreate inflates
 * the layout, fills every view from stored values in updateViews, then wires the four buttons in
 * bindClickListeners, so the handlers read views that already hold the current values. The
 * selection is kept as an integer 0, 1 or 2 and shown as three radio buttons; both directions fall
 * back to the first button or 0 for anything else. The device id goes to an external file store,
 * and the remaining button opens AppSdk's privacy dialog.
 */
package com.brimelor.wallpaper.base.modify

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import com.brimelor.wallpaper.base.DeviceInformation
import com.dalritro.pipi.wallpaper.utils.R

import unnamed.AppHolder
import unnamed.AppSdk
import com.blankj.utilcode.util.SPUtils
import unnamed.ExternalFileStore
import unnamed.StringDecoder

class DebugAct : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.modify_layout)
        updateViews()
        bindClickListeners()
    }

    private fun updateViews() {
        val currentServer = findViewById<TextView>(R.id.currentServer)
        // Only 0, 1 and 2 get a label; any other stored value leaves this text empty.
        currentServer.text = when (AppHolder.getStoredIntValue()) {
            0 -> StringDecoder.decode("")
            1 -> StringDecoder.decode("")
            2 -> StringDecoder.decode("")
            else -> ""
        }

        val rgServer = findViewById<RadioGroup>(R.id.rgServer)
        // For example, a stored 1 checks rbRelease, and an unknown value checks rbText, which
        // saving turns back into 0.
        rgServer.check(when (AppHolder.getStoredIntValue()) {
            0 -> R.id.rbText
            1 -> R.id.rbRelease
            2 -> R.id.rbPre
            else -> R.id.rbText
        })

        findViewById<EditText>(R.id.edtDevicesId).setText(DeviceInformation.deviceId)
        // Places the cursor after the prefilled id; a failure here is swallowed so the status line
        // below is still filled.
        try {
            findViewById<EditText>(R.id.edtDevicesId).setSelection(findViewById<EditText>(R.id.edtDevicesId).text.toString().length)
        } catch (e: Exception) {
        }

        val tvNaturalStatus = findViewById<TextView>(R.id.tvNaturalStatus)
        // The status text is a fixed prefix, one of two labels picked by whether the external
        // store is readable, and a fixed suffix.
        val value = if (ExternalFileStore.isReadable()) {
            StringDecoder.decode("")
        } else {
            StringDecoder.decode("")
        }
        val natural1 = StringDecoder.decode("") + value + StringDecoder.decode("")
        tvNaturalStatus.text = natural1
    }

    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            onBackClick(this,it)
        }
        findViewById<TextView>(R.id.tvSetServer).setOnClickListener {
            onSetServerClick(this,it)
        }
        findViewById<TextView>(R.id.tvSetDevicesId).setOnClickListener {
            onDevicesIdClick(this,it)
        }
        findViewById<TextView>(R.id.tvSceneDebug).setOnClickListener {
            onSceneDebugClick(this,it)
        }
    }

    private fun saveServerSelection() {
        // Reverses the mapping in updateViews; with no button checked the id is -1, so 0 is saved.
        val url = when (findViewById<RadioGroup>(R.id.rgServer).checkedRadioButtonId) {
            R.id.rbText -> 0
            R.id.rbRelease -> 1
            R.id.rbPre -> 2
            else -> 0
        }
        // updateViews runs only in onCreate, so the currentServer label keeps its old text until
        // the screen is opened again.
        SPUtils.getInstance().put(StringDecoder.decode(""), url)
        Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
    }

    private fun saveDevicesId() {
        // Whatever the field holds is written, an empty string included.
        ExternalFileStore.writeText(findViewById<EditText>(R.id.edtDevicesId).text.toString())
        Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
    }

    /**
     * The handlers are static and act on the activity passed in by the click lambdas.
     */
    companion object {
        private fun onBackClick(activity: DebugAct, view: View) {
            activity.finish()
        }

        private fun onSetServerClick(activity: DebugAct, view: View) {
            activity.saveServerSelection()
        }

        private fun onSceneDebugClick(activity: DebugAct, view: View) {
            AppSdk.showPrivacyDialog(activity)
        }

        private fun onDevicesIdClick(activity: DebugAct, view: View) {
            activity.saveDevicesId()
        }
    }
}
