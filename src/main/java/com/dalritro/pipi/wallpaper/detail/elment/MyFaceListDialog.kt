/*
 * Shows a bottom popup listing the user's saved face pictures for one material and scene, and
 * reports either a chosen picture or a cancel to its SelectionListener. The companion show keeps
 * one live instance and replaces it on each call. onShow wires the edit, cancel and set buttons
 * and the list callbacks. Every pick path ends in notifyMediaChosen, which sets mediaChanged
 * before dismissing, so the dismiss override calls onCancel only when nothing was chosen. Every
 * dismissal also sends a tracking event.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ClickUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.MinePictureListView
import unnamed.EventTracker2
import unnamed.FaceMediaPicker
import unnamed.MediaPickListener
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.UserSession

@SuppressLint("ViewConstructor")
class MyFaceListDialog private constructor(
    context: Context,
    private val params: FaceParams,
    private val listener: SelectionListener
) : BaseBottomPopupView(context) {

    /**
     * @param item:详情数据
     * @param scene:详情的场景
     */
    data class FaceParams(
        val item: MaterialBean,
        val scene: FunctionScene
    )

    /**
     * Receives the chosen picture, or onCancel when the dialog closes without one.
     */
    interface SelectionListener {
        fun onMediaSelected(media: LocalMedia)
        fun onCancel()
    }

    companion object {
        /**
         * Holds the most recently shown dialog so that the next show call can close it first.
         */
        private var instance: MyFaceListDialog? = null
        fun show(activity: Activity, params: FaceParams, listener: SelectionListener) {
            // A failure while dismissing the old popup is printed and ignored, so the new dialog
            // is still shown.
            try {
                instance?.dismiss()
            }catch (e: Exception){
                e.printStackTrace()
            }
            instance = null
            instance = MyFaceListDialog(activity, params, listener)
            XPopup.Builder(activity)
                .asCustom(instance)
                .show()
        }
    }

    /** 上报事件 */
    private fun reportEvent(
        type: String,
        module: String = StringDecoder.decode(""),
        position: String = StringDecoder.decode("")
    ){
        // Category stays empty when there is no material list bean or no category name.
        var category = ""
        EffectsDetailAct.getMaterialListBean()?.let {
            // 特效分类名称
            category = it.category?.categoryName ?: ""
        }
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""),
                module,
                type,
                position,
                category,
                params.item.unlockType().des,
                UserSession.getUserState().code,
                params.item.videoNo ?: "",
                SceneMapper.toSceneName(params.scene)
            )
        )
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_my_face_list

    /**
     * Reloads the list so it reflects the new picture, leaves edit mode if it is on, then passes
     * the picture on, which closes the dialog.
     */
    private fun handleMediaPicked(media: LocalMedia) {
        findViewById<MinePictureListView>(R.id.minePicList).reload()
        if (findViewById<MinePictureListView>(R.id.minePicList).isEditing()) { // 是否处于编辑中
            toggleEditMode()
        }

        notifyMediaChosen(media)
    }

    /**
     * Set just before dismiss by notifyMediaChosen, and read by dismiss to tell a pick apart from
     * a cancel.
     */
    private var mediaChanged = false
    private fun notifyMediaChosen(media: LocalMedia?) {
        if (media == null) return
        // Order matters: the listener gets the picture and the flag is set before dismiss,
        // otherwise dismiss would also call onCancel.
        listener.onMediaSelected(media)
        mediaChanged = true
        dismiss() // 关闭当前列表
    }

    override fun onDismiss() {
        super.onDismiss()
        // Runs on every dismissal, whether a picture was chosen or the dialog was cancelled.
        reportEvent(type = "", position = StringDecoder.decode(""))
    }

    override fun dismiss() {
        if (!mediaChanged) {
            listener.onCancel()
        }
        super.dismiss()
    }

    private fun toggleEditMode() {
        // The edit button's selected state is the only store of the edit flag. The set button is
        // disabled while editing, and the list follows the same flag.
        findViewById<TextView>(R.id.tvEdit).isSelected = !findViewById<TextView>(R.id.tvEdit).isSelected
        val editing = findViewById<TextView>(R.id.tvEdit).isSelected
        findViewById<TextView>(R.id.tvEdit).text = StringDecoder.decode(if (editing) "" else "")
        findViewById<TextView>(R.id.tvSet).isEnabled = !editing
        findViewById<MinePictureListView>(R.id.minePicList).setEditMode(editing)
    }

    override fun onShow() {
        super.onShow()
        findViewById<MinePictureListView>(R.id.minePicList).setConfig(
            MinePictureListView.Config(
                MinePictureListView.SceneMode.MAKE,
                params.scene
            )
        )

        findViewById<TextView>(R.id.tvEdit).setOnClickListener {
            // The check runs before the toggle, so the event is reported only when entering edit
            // mode.
            if (!findViewById<MinePictureListView>(R.id.minePicList).isEditing()){
                reportEvent(type = StringDecoder.decode(""))
            }
            toggleEditMode()
        }

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            reportEvent(type = StringDecoder.decode(""))
            dismiss()
        }

        findViewById<TextView>(R.id.tvSet).let { it ->
            ClickUtils.applySingleDebouncing(it) {
                reportEvent(type = StringDecoder.decode(""))
                val selectedItem = findViewById<MinePictureListView>(R.id.minePicList).getSelectedItem()
                // A picture selected in the list is returned directly. With none selected, the
                // media picker opens instead.
                selectedItem?.let {
                    notifyMediaChosen(it)
                } ?: run {
                    // Without an Activity context the picker is not opened and the tap does
                    // nothing.
                    val act = context as? Activity ?: return@run
                    FaceMediaPicker.pickMediaWithPermission(
                        activity = act,
                        params = FaceMediaPicker.PickRequest(
                            openScene = FunctionScene.VIDEO_FACE_CHANGE, // 视频换脸
                            fromPage = PageTag(StringDecoder.decode(""))
                        ),
                        listener = object : MediaPickListener {
                            override fun onPicked(media: LocalMedia) {
                                // The picture is saved before handleMediaPicked reloads the list.
                                SpecialEffectsModuleHelper.saveFaceMedia(media, 0)
                                handleMediaPicked(media)
                            }
                            // Cancelling the picker leaves this dialog open and notifies no
                            // listener.
                            override fun cancel() {

                            }
                        }
                    )

                }
            }
        }

        findViewById<MinePictureListView>(R.id.minePicList).setEventCallback(object : MinePictureListView.EventCallback {
            override fun onMediaClick(media: LocalMedia) {
                handleMediaPicked(media)
            }

            override fun onListChanged() {
                val minePicList = findViewById<MinePictureListView>(R.id.minePicList)
                // After a change, if the list has become empty while editing, edit mode is turned
                // off so the set button is enabled again.
                minePicList.loadData()
                if (findViewById<MinePictureListView>(R.id.minePicList).isEmpty() &&
                    findViewById<MinePictureListView>(R.id.minePicList).isEditing() // 是否处于编辑中
                ){
                    toggleEditMode()
                }
            }

        })

        // 传入详情的数据
        findViewById<MinePictureListView>(R.id.minePicList).setMaterial(params.item)
    }

}
