/*
 * A bottom popup lets the user pick a face picture for a material, either from a saved picture
 * list or through the media picker, and hands the chosen media to a FaceSelectListener. The
 * companion's show closes any earlier instance, builds a new one and displays it through
 * VipDialogBuilder. onCreate wires the list and three buttons, and every successful pick ends in
 * deliverSelection, which notifies the listener, sets selectionChanged and dismisses. Dismissing
 * without a delivered pick reports onCancel instead.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ClickUtils
import com.luck.picture.lib.entity.LocalMedia
import com.noober.background.view.BLTextView
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangePictureListView
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AppInfo
import unnamed.MediaPickCallback
import unnamed.MediaPicker
import unnamed.SceneSourceHelper
import unnamed.StatsReporter
import unnamed.StringDecoder
import unnamed.VipDialogBuilder

@SuppressLint("ViewConstructor")
class HairChangeFaceListDialog private constructor(
    context: Context,
    private val params: FaceChangeParams,
    private val listener: FaceSelectListener,
) : BaseBottomPopupView(context) {

    /**
     * deliverSelection sets this just before calling dismiss, so a dialog closed after a pick does
     * not also report onCancel.
     */
    private var selectionChanged: Boolean=false
    public override fun dismiss() {
        if (!selectionChanged) {
            listener.onCancel()
        }
        super.dismiss()
    }


    private val minePicList by lazy { findViewById<HairChangePictureListView>(R.id.minePicList) }

    private val tvEdit by lazy { findViewById<TextView>(R.id.tvEdit) }

    private val tvCancel by lazy { findViewById<TextView>(R.id.tvCancel) }

    private val tvSet by lazy { findViewById<BLTextView>(R.id.tvSet) }
    override fun onShow() {
        super.onShow()
        trackSelection("", tanType = StringDecoder.decode(""))
    }

    override fun onCreate() {
        super.onCreate()

        // The list runs in MAKE mode for this dialog's scene.
        minePicList.setConfig(HairChangePictureListView.ListConfig(
            HairChangePictureListView.SceneMode.MAKE,
            params.scene,
        ))


        // Tracking happens only when entering edit mode, not when leaving it.
        tvEdit.setOnClickListener {
            if (!minePicList.isEditMode()) {
                trackSelection(StringDecoder.decode(""))
            }
            toggleEditMode()
        }
        tvCancel.setOnClickListener {
            trackSelection(StringDecoder.decode(""))
            dismiss()
        }
        // Single debouncing keeps a quick double tap from opening the picker twice or delivering
        // the same item twice.
        ClickUtils.applySingleDebouncing(tvSet) {
            trackSelection(StringDecoder.decode(""))
            val selected = minePicList.selectedItem
            // With no list item selected, the button opens the picker instead; if the context is
            // not an Activity, the tap does nothing beyond tracking.
            if (selected == null) {
                (context as? Activity)?.let { activity ->
                    MediaPicker.open(
                        activity,
                        MediaPicker.PickParams(FunctionScene.VIDEO_FACE_CHANGE, PageTag(StringDecoder.decode(""))
                    ),
                        object : MediaPickCallback {
                            override fun onPicked(media: LocalMedia) {
                                // The picked media is saved at index 0 before the list refresh in
                                // handlePickedMedia, so the refreshed list can include it.
                                SpecialEffectsModuleHelper.saveMedia(media, 0)
                                handlePickedMedia(media)
                            }

                            // Cancelling the picker leaves this dialog open and unchanged.
                            override fun cancel() {
                            }
                        }
                    )
                }
            } else {
                deliverSelection(selected)
            }
        }
        minePicList.setEventCallback(object : HairChangePictureListView.EventCallback {
            override fun onMediaPicked(media: LocalMedia) {
                handlePickedMedia(media)
            }

            // If the list becomes empty while editing, edit mode is left so tvSet is enabled
            // again.
            override fun onListChanged() {
                minePicList.loadData()
                if (minePicList.isListEmpty() && minePicList.isEditMode()) {
                    toggleEditMode()
                }
            }
        })
        minePicList.setMaterial(params.item)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_hair_change_face_list
    }

    /**
     * Edit mode is cleared before delivery, so the list and buttons are restored even though the
     * dialog then closes.
     */
    private fun handlePickedMedia(media: LocalMedia) {
        minePicList.refresh()
        if (minePicList.isEditMode()) {
            toggleEditMode()
        }
        deliverSelection(media)
    }

    // 切换编辑模式
    private fun toggleEditMode() {
        // The mode lives only in tvEdit.isSelected: from false, one call makes it true, disables
        // tvSet and puts the list in edit mode; the next call reverses all three.
        tvEdit.isSelected = !tvEdit.isSelected
        val selected = tvEdit.isSelected
        tvEdit.text = StringDecoder.decode(if (selected) "" else "")
        tvSet.isEnabled = !selected
        minePicList.setEditMode(selected)
    }

    private fun deliverSelection(media: LocalMedia?) {
        // A null pick is ignored and the dialog stays open.
        if (media != null) {
            listener.onMediaSelected(media)
            selectionChanged=true
            dismiss()
        }
    }
    // 埋点上报
    private fun trackSelection(s1: String, s2: String = StringDecoder.decode(""), tanType: String = StringDecoder.decode("")) {

        val name =
            EffectsDetailAct.getCurrentMaterialList()?.category?.categoryName ?: ""
        StatsReporter.report(
            StringDecoder.decode(""),
            StatsReporter.buildParams(
                StringDecoder.decode(""),
                s2,
                s1,
                tanType,
                name,
                params.item.unlockType().des,
                AppInfo.getAppType().code,
                params.item.videoNo ?: "",
                SceneSourceHelper.getSource(params.scene),
            )
        )

    }
    /**
     * The scene sets both the list configuration and the stats source.
     */
    data class FaceChangeParams(
        val item: MaterialBean,
        val scene: FunctionScene,
    )

    interface FaceSelectListener {
        fun onMediaSelected(media: LocalMedia)
        fun onCancel()
    }



    companion object {
        /**
         * Holds the most recently shown instance so the next show can close it first.
         */
        private var showMode: HairChangeFaceListDialog? = null

        fun show(activity: Activity, params: FaceChangeParams, listener: FaceSelectListener) {
            // Closing the old instance may call its own listener's onCancel; any exception is
            // printed and ignored so the new dialog still shows.
            try {
                showMode?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            showMode = null
            showMode = HairChangeFaceListDialog(activity, params, listener)
            VipDialogBuilder.Builder(activity)
                .asCustom(showMode)
                .show()
        }
    }
}
