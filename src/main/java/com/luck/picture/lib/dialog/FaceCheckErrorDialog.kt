/*
 * A centered popup shown when a face check fails, giving two choices. It reports an event tagged
 * with the scene each time it appears. Each button reports its own event, closes the popup and
 * then calls the matching ActionListener method.
 */
package com.luck.picture.lib.dialog

import android.content.Context
import android.widget.TextView
import com.luck.picture.lib.R
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import unnamed.EventReporter
import unnamed.SceneMapper
import unnamed.StringDecoder

class FaceCheckErrorDialog(
    context: Context,
    val scene: FunctionScene,
    private var listener: ActionListener
) : BaseCenterPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.dialog_face_check_error

    /**
     * Both callbacks run after dismissPopup has been called, so the receiver cannot rely on this
     * popup still being open.
     */
    interface ActionListener {
        fun onChangeImg()
        fun onPlay()
    }

    override fun onPopupShow() {
        super.onPopupShow()
        EventReporter.track(StringDecoder.decode(""), "", SceneMapper.functionSceneOf(scene))
    }

    override fun initListeners() {
        super.initListeners()
        // Order matters here: track, then dismiss, then notify. The listener therefore runs only
        // after the event is reported.
        findViewById<TextView>(R.id.tvChangeImg).setOnClickListener {
            EventReporter.track(StringDecoder.decode(""), StringDecoder.decode(""), SceneMapper.functionSceneOf(scene), SceneMapper.sceneResultOf(scene))
            dismissPopup()
            listener.onChangeImg()
        }
        // Mirrors the change-image handler but ends in onPlay. Both events carry the function
        // scene and the scene result.
        findViewById<TextView>(R.id.tvPlay).setOnClickListener {
            EventReporter.track(StringDecoder.decode(""), StringDecoder.decode(""), SceneMapper.functionSceneOf(scene), SceneMapper.sceneResultOf(scene))
            dismissPopup()
            listener.onPlay()
        }
    }
}
