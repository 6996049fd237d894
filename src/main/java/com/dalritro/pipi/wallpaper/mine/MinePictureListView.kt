/*
 * Horizontal list of face photos kept as a JSON list in SPUtils. In MINE mode an add tile leads
 * the list and opens the picker; in MAKE mode only saved photos appear. loadData re-reads storage
 * and keeps the selection by path. Outside edit mode, taps select a photo and report it through
 * EventCallback; in edit mode each photo shows a delete button instead. Adds and deletes are also
 * broadcast on EventBus as MinePictureEvent.
 */
package com.dalritro.pipi.wallpaper.mine

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.databinding.ItemMinePictureAddBinding
import com.dalritro.pipi.wallpaper.databinding.ItemMinePictureNormalBinding
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import org.greenrobot.eventbus.EventBus
import unnamed.FaceMediaPicker
import com.bumptech.glide.Glide
import unnamed.MediaPickListener
import unnamed.MinePictureEvent
import unnamed.StringDecoder

/**
 * 我的照片列表：第一项为添加照片（仅我的页面），其余为保存过的人脸照片；编辑模式下可删除
 */
class MinePictureListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /**
     * MINE puts an add tile at position 0. MAKE lists saved photos only.
     */
    enum class SceneMode { MINE, MAKE }

    /**
     * ListParams and Config carry the same two values, and setup and setConfig apply them
     * identically.
     */
    class ListParams(val mode: SceneMode, val scene: FunctionScene)

    class Config(val mode: SceneMode, val scene: FunctionScene)

    /**
     * onMediaClick fires on a tap outside edit mode. onListChanged fires only after a delete, not
     * after an add.
     */
    interface EventCallback {
        fun onMediaClick(media: LocalMedia)
        fun onListChanged()
    }

    private var mode = SceneMode.MINE
    private var scene = FunctionScene.UNKNOWN
    private var editing = false
    /**
     * Index into medias, not an adapter position. -1 means no selection.
     */
    private var selectedIndex = -1
    private var eventCallback: EventCallback? = null
    private var material: MaterialBean? = null
    private val medias = ArrayList<LocalMedia>()
    private val pictureAdapter = PictureAdapter()

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = pictureAdapter
    }

    fun setup(params: ListParams) {
        mode = params.mode
        scene = params.scene
        // Reloads, so the add tile appears or disappears to match the new mode.
        loadData()
    }

    fun setConfig(config: Config) {
        mode = config.mode
        scene = config.scene
        loadData()
    }

    fun setEventCallback(callback: EventCallback) {
        eventCallback = callback
    }

    fun setMaterial(bean: MaterialBean) {
        material = bean
    }

    @SuppressLint("NotifyDataSetChanged")
    fun loadData() {
        // The selected path is remembered and looked up again after the reload. Example: with B
        // selected in [A, B], saving C gives [C, A, B] and selectedIndex becomes 2. If B was
        // removed, selectedIndex becomes -1.
        val selected = medias.getOrNull(selectedIndex)?.path
        medias.clear()
        medias.addAll(loadMedias())
        selectedIndex = medias.indexOfFirst { it.path == selected }
        pictureAdapter.notifyDataSetChanged()
    }

    /**
     * refresh and reload both just run loadData.
     */
    fun refresh() = loadData()

    fun reload() = loadData()

    @SuppressLint("NotifyDataSetChanged")
    fun setEditMode(edit: Boolean) {
        // Rebinds every item so the delete buttons and selection marks update. selectedIndex is
        // kept and shows again once edit mode ends.
        editing = edit
        pictureAdapter.notifyDataSetChanged()
    }

    fun isEditing(): Boolean = editing

    /**
     * Counts saved photos only, never the add tile.
     */
    fun isEmpty(): Boolean = medias.isEmpty()

    fun getSelectedItem(): LocalMedia? = medias.getOrNull(selectedIndex)

    /**
     * Only MINE mode has the add tile, and it shifts every photo one adapter position to the
     * right.
     */
    private fun hasAddItem() = mode == SceneMode.MINE

    private fun pickPicture() {
        // Needs an Activity context; with any other context the tap does nothing.
        val activity = context as? Activity ?: return
        FaceMediaPicker.pickMediaWithPermission(
            activity,
            FaceMediaPicker.PickRequest(scene, PageTag(StringDecoder.decode(""))),
            object : MediaPickListener {
                override fun onPicked(media: LocalMedia) {
                    // Saving puts the new photo at the front before the reload. The event reports
                    // the list as not empty, since it now holds at least this photo.
                    saveMedia(media)
                    loadData()
                    EventBus.getDefault().post(MinePictureEvent(false))
                }

                override fun cancel() {
                }
            }
        )
    }

    private fun deleteMedia(media: LocalMedia) {
        // Removes every entry with this path from storage, reloads, tells the callback, then
        // broadcasts whether the list is now empty.
        removeMedia(media)
        loadData()
        eventCallback?.onListChanged()
        EventBus.getDefault().post(MinePictureEvent(isEmpty()))
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onPictureClick(position: Int) {
        val media = medias.getOrNull(position) ?: return
        // In edit mode a tap never selects; only the delete button acts.
        if (editing) return
        selectedIndex = position
        pictureAdapter.notifyDataSetChanged()
        eventCallback?.onMediaClick(media)
    }

    private inner class PictureAdapter : Adapter<ViewHolder>() {

        /**
         * The add type is returned only for position 0 in MINE mode.
         */
        override fun getItemViewType(position: Int): Int =
            if (hasAddItem() && position == 0) TYPE_ADD else TYPE_PICTURE

        /**
         * Example: 3 saved photos give 4 items in MINE mode and 3 in MAKE mode.
         */
        override fun getItemCount(): Int = medias.size + if (hasAddItem()) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val root = if (viewType == TYPE_ADD) {
                ItemMinePictureAddBinding.inflate(inflater, parent, false).root
            } else {
                ItemMinePictureNormalBinding.inflate(inflater, parent, false).root
            }
            return object : ViewHolder(root) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (getItemViewType(position) == TYPE_ADD) {
                holder.itemView.setOnClickListener { pickPicture() }
                return
            }
            // Converts an adapter position to a medias index; with the add tile present, position
            // 1 maps to medias[0].
            val index = if (hasAddItem()) position - 1 else position
            val media = medias[index]
            val binding = ItemMinePictureNormalBinding.bind(holder.itemView)
            Glide.with(holder.itemView.context).load(media.path ?: "").into(binding.pictureImage)
            binding.deleteImage.visibility = if (editing) View.VISIBLE else View.GONE
            // Selection marks are hidden while editing, even though selectedIndex is kept.
            val selected = !editing && index == selectedIndex
            binding.selectedImage.visibility = if (selected) View.VISIBLE else View.GONE
            binding.selectedView.visibility = if (selected) View.VISIBLE else View.GONE
            // Both listeners capture this bind's media and index. Every change reloads and rebinds
            // all items, so the listeners are refreshed before they can go stale.
            binding.deleteImage.setOnClickListener { deleteMedia(media) }
            holder.itemView.setOnClickListener { onPictureClick(index) }
        }
    }

    companion object {
        /**
         * View types returned by getItemViewType and checked in onCreateViewHolder and
         * onBindViewHolder.
         */
        private const val TYPE_ADD = 0
        private const val TYPE_PICTURE = 1

        // 保存的照片列表（JSON）
        private const val KEY_MEDIAS = "mine_picture_medias"

        /**
         * No stored JSON, or JSON that fails to parse, gives an empty list instead of an error.
         */
        fun loadMedias(): List<LocalMedia> {
            val json = SPUtils.getInstance().getString(KEY_MEDIAS)
            if (json.isNullOrEmpty()) return emptyList()
            return try {
                GsonUtils.fromJson<List<LocalMedia>>(json, GsonUtils.getListType(LocalMedia::class.java)) ?: emptyList()
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }
        }

        /** 保存一张照片，同一路径只保存一次，新的排在前面 */
        fun saveMedia(media: LocalMedia) {
            // Works on a mutable copy. For example, saving B into [A, B] gives [B, A], and saving
            // C then gives [C, B, A].
            val list = ArrayList(loadMedias())
            list.removeAll { it.path == media.path }
            list.add(0, media)
            SPUtils.getInstance().put(KEY_MEDIAS, GsonUtils.toJson(list))
        }

        /**
         * Drops every entry with the same path. A path that is not stored just rewrites the same
         * list.
         */
        fun removeMedia(media: LocalMedia) {
            val list = ArrayList(loadMedias())
            list.removeAll { it.path == media.path }
            SPUtils.getInstance().put(KEY_MEDIAS, GsonUtils.toJson(list))
        }
    }
}
