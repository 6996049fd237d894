/*
 * Shows an add button beside a horizontal list of the user's picked images, and lets the user
 * assign one image to each of two slots in a bound DualFaceTargetBundleView. New images come from
 * FaceMediaPicker, go into SelectedMediaStore, and then mediaList is reloaded from that store.
 * Each slot's choice is kept twice: as a list position in selectedIndexMap and as a LocalMedia in
 * selectedMediaMap. The adapter's toggle mode switches the rows from selecting images to deleting
 * them. Picking needs attachActivity first, and row taps need bindTargetBundleView first.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.luck.picture.lib.entity.LocalMedia
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLLinearLayout
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ItemDualFaceUserImgLibBinding

import unnamed.FaceMediaPicker
import unnamed.MediaPickListener
import unnamed.SelectedMediaStore
import unnamed.StringDecoder
import unnamed.dp
import unnamed.dpFloat
import unnamed.loadRoundedUrlOrWebp
import unnamed.parseColor

class DualFaceUserImgLibView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BLLinearLayout(context, attr, defStyleAttr) {

    private var targetBundleView: DualFaceTargetBundleView? = null

    private var activity: Activity? = null

    private val mediaList = mutableListOf<LocalMedia>()
    /**
     * Keys 0 and 1 are the two target slots, and each value is a position in mediaList, with -1
     * meaning empty. Seeding both keys with -1 matters because refreshTargetSelection tests for
     * -1, and a missing key would return null and skip that test.
     */
    private val selectedIndexMap = hashMapOf<Int, Int>().apply {
        put(0, -1)
        put(1, -1)
    }

    /**
     * Keyed by the same slot index as selectedIndexMap, and exposed through getSelectedMediaMap.
     * An entry is dropped when its image is deleted from the list.
     */
    private val selectedMediaMap = hashMapOf<Int, LocalMedia>()

    init {
        background = DrawableCreator.Builder()
            .setSolidColor(StringDecoder.decode("").parseColor())
            .setCornersRadius(16.dpFloat(context))
            .build()
        gravity = Gravity.CENTER_VERTICAL
        setPadding(12.dp(context), 0, 0, 0)
    }

    private val addButton: ImageView = ImageView(context).apply {
        layoutParams = LinearLayout.LayoutParams(48.dp(context), 48.dp(context))
        setImageResource(R.mipmap.ic_activity_dual_face_selecting_user_img_lib_btn_add)
    }

    /**
     * Property initializers and init blocks run in declaration order, so this block must stay
     * below addButton, or the button would still be null when added.
     */
    init {
        addView(addButton)
        setupAddButton()
    }

    private val recyclerView: RecyclerView = RecyclerView(context).apply {
        layoutParams = LinearLayout.LayoutParams(-1, 48.dp(context)).apply {
            setMargins(12.dp(context), 0, 0, 0)
        }
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    /**
     * Likewise this block must follow recyclerView, which also puts the list to the right of the
     * add button.
     */
    init {
        addView(recyclerView)
        initLibList()
    }

    fun attachActivity(activity: Activity) {
        this.activity = activity
        // When the shared store holds no images yet, the picker opens straight away.
        openPickerIfLibraryEmpty()
    }

    private fun setupAddButton() {
        addButton.setOnClickListener { openPicker() }
    }

    private fun openPickerIfLibraryEmpty() {
        if (SelectedMediaStore.getMediaList().isEmpty()) {
            openPicker()
        }
    }

    private fun openPicker() {
        // Before attachActivity is called, taps on the add button do nothing.
        val act = activity ?: return
        FaceMediaPicker.pickMediaWithPermission(
            activity = act,
            params = FaceMediaPicker.PickRequest(
                openScene = FunctionScene.DUAL_FACE_IMG,
                fromPage = PageTag(StringDecoder.decode(""))
            ),
            listener = object : MediaPickListener {
                override fun onPicked(media: LocalMedia) {
                    // The media is stored first, because applySelectedMedia rebuilds the list from
                    // the store.
                    SelectedMediaStore.addMedia(media)
                    applySelectedMedia(media)
                    refreshTargetSelection()
                }

                override fun cancel() {}
            }
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun applySelectedMedia(media: LocalMedia) {
        mediaList.clear()
        mediaList.addAll(SelectedMediaStore.getMediaList())
        recyclerView.models = mediaList
        // With no bound target view, the pick is assigned to slot 0.
        val index = targetBundleView?.selectedIndex ?: 0
        selectedMediaMap[index] = media
        // indexOf finds the media's position in the reloaded list, or -1 if the list does not
        // contain it.
        selectedIndexMap[index] = mediaList.indexOf(media)
        targetBundleView?.setUserMedia(media)
        recyclerView.bindingAdapter.notifyDataSetChanged()
    }

    private fun initLibList() {
        mediaList.clear()
        mediaList.addAll(SelectedMediaStore.getMediaList())

        recyclerView
            .linear(RecyclerView.HORIZONTAL)
            .divider {
                orientation = DividerOrientation.HORIZONTAL
                setDivider(12.dp(this@DualFaceUserImgLibView.context))
                includeVisible = true
            }
            .setup {
                addType<LocalMedia>(R.layout.item_dual_face_user_img_lib)

                onClick(R.id.csl_user_img) {
                    // In delete (toggle) mode, tapping an image does not change any selection.
                    if (isSelectionLocked()) {
                        return@onClick
                    }
                    val position = layoutPosition
                    val index = targetBundleView?.selectedIndex ?: return@onClick
                    // For example, slot 0 holds position 2 and the user taps position 4. The map
                    // becomes 0→4, and rows 2 and 4 are redrawn so only row 4 shows the marker.
                    val prevIndex = selectedIndexMap[index]
                    selectedIndexMap[index] = position
                    getSelectedMediaMap()[index] = getModel<LocalMedia>()
                    notifyItemChanged(prevIndex ?: 0)
                    notifyItemChanged(position)
                    targetBundleView?.setUserMedia(getModel<LocalMedia>())
                    // After slot 0 gets an image, focus moves on to slot 1 if that slot is still
                    // empty.
                    if (index != 1) refreshTargetSelection()
                }

                onClick(R.id.iv_btn_delete) {
                    val position = layoutPosition
                    val media = getModel<LocalMedia>()
                    removeMediaAt(position, media)
                }

                onBind {
                    val binding = ItemDualFaceUserImgLibBinding.bind(itemView)
                    val media = getModel<LocalMedia>()

                    binding.ivUserImg.loadRoundedUrlOrWebp(media.cacheFileName, 24.dp(context))

                    // The marker follows whichever slot the target view currently has active.
                    val selectedIdx = targetBundleView?.selectedIndex ?: 0
                    val index = selectedIndexMap[selectedIdx]
                    val isSelected = index != null && index == layoutPosition

                    binding.viewSelected.isVisible = isSelected && !toggleMode

                    binding.ivBtnDelete.isVisible = toggleMode
                }

                // Rebinding each toggled row makes the marker and delete-button visibility change
                // with the mode.
                onToggle { position, _, _ ->
                    notifyItemChanged(position)
                }
            }
            .models = mediaList
    }

    fun isSelectionLocked(): Boolean = recyclerView.bindingAdapter.toggleMode

    @SuppressLint("NotifyDataSetChanged")
    fun bindTargetBundleView(view: DualFaceTargetBundleView) {
        this.targetBundleView = view
        // When the active slot changes, every row is rebound so the marker moves to that slot's
        // choice.
        view.onSelectionChangedListener = {
            recyclerView.bindingAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Moves to slot 1 only while it has no image.
     */
    private fun refreshTargetSelection() {
        if (selectedIndexMap[1] == -1) {
            targetBundleView?.selectByIndex(1)
        }
    }

    /**
     * Selections are shifted after the removal, and only then are the remaining rows rebound. For
     * example, deleting position 1 of 5 leaves 4 items, so rows 1 to 3 are refreshed with their
     * new positions.
     */
    private fun removeMediaAt(position: Int, media: LocalMedia) {
        SelectedMediaStore.removeMedia(media)
        mediaList.removeAt(position)
        recyclerView.bindingAdapter.notifyItemRemoved(position)
        shiftSelectionsAfterRemoval(position)
        recyclerView.bindingAdapter.notifyItemRangeChanged(position, mediaList.size - position)
    }

    /**
     * With selections 0→1 and 1→3, removing position 1 clears slot 0 and its image in the target
     * view, and moves slot 1 to position 2.
     */
    private fun shiftSelectionsAfterRemoval(removedPosition: Int) {
        for ((targetIndex, mediaPosition) in selectedIndexMap) {
            if (mediaPosition == removedPosition) {
                selectedIndexMap[targetIndex] = -1
                targetBundleView?.clearUserImage(targetIndex)
                getSelectedMediaMap().remove(targetIndex)
            } else if (mediaPosition > removedPosition) {
                selectedIndexMap[targetIndex] = mediaPosition - 1
            }
        }
    }

    fun getSelectedMediaMap() = selectedMediaMap

    fun refreshLibrary() {
        // Flips the adapter between selection mode and delete mode.
        recyclerView.bindingAdapter.toggle()
    }
}
