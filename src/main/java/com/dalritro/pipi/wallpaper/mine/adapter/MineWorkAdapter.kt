/*
 * Displays the user's works as cover images, where a tap either toggles a delete mark or opens the
 * result screen for that work, depending on a private delete-mode flag. A stored FunctionScene,
 * VIDEO_FACE_CHANGE unless setScene changes it, goes with every normal-mode tap. It is mapped
 * through SceneMapper into the tracking event and passed to MakeResultAct's launcher, so the owner
 * should set it before the user can tap. The owner toggles modes with setDeleteMode and collects
 * the marked works with getSelectedWorks.
 */
package com.dalritro.pipi.wallpaper.mine.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import com.bumptech.glide.load.engine.DiskCacheStrategy
import unnamed.EventTracker2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.SceneMapper
import unnamed.StringDecoder

@SuppressLint("NotifyDataSetChanged")
class MineWorkAdapter : BaseQuickAdapter<MineWorkBeanWrapper, BaseViewHolder>(R.layout.item_mine_work_list), LoadMoreModule {
    // 是否是删除模式
    private var deleteMode = false

    /**
     * Used only by click handling, not by convert, so changing it does not require redrawing rows.
     */
    private var scene = FunctionScene.VIDEO_FACE_CHANGE

    init {
        bindItemClick()
    }

    /**
     * The scene is mapped on each call, so a value set through setScene applies to the next event.
     */
    private fun reportEvent(type: String, pageId: String = StringDecoder.decode(""), moduleId: String = StringDecoder.decode("")) {
        EventTracker2.track(StringDecoder.decode(""),
            EventTracker2.createEvent(StringDecoder.decode(""), pageId, type, moduleId,functionScene = SceneMapper.map(scene)))
    }

    private fun bindItemClick() {
        setOnItemClickListener { _, _, position ->
            if (deleteMode) {
                // The mark lives on the wrapper itself, so it survives scrolling and rebinding;
                // the whole list is then redrawn.
                getItem(position).apply {
                    delete = !delete
                }
                notifyDataSetChanged()
            } else {
                reportEvent(StringDecoder.decode(""))
                // A work with no URL is not opened, although the event above has already been
                // reported.
                getItem(position).mineWorkBean.worksUrl?.let { path ->
                    MakeResultAct.Launcher.start(
                        context,
                        MakeResultAct.SharedState().apply {
                            bean = getItem(position).mineWorkBean
                        }, path, scene
                    )
                }
            }
        }
    }

    fun getSelectedWorks(): List<MineWorkBean> {
        // Order follows the adapter's data; marks left over after delete mode is switched off are
        // still returned.
        return data.filter { it.delete }.map { it.mineWorkBean }
    }

    fun isDeleteMode(): Boolean {
        return deleteMode
    }

    fun setDeleteMode(flag: Boolean) {
        if (flag) { // 如果开启删除模式，把所有都做成未选中状态
            data.forEach { it.delete = false }
        }
        // Rows rebind on a later layout pass, so they still see the flag assigned on the next
        // line.
        notifyDataSetChanged()
        deleteMode = flag
    }

    override fun convert(helper: BaseViewHolder, bean: MineWorkBeanWrapper) {
        bean.run {
            val imageView = helper.getView<ImageView>(com.norvetra.shoot.R.id.ivCover)
            Glide.with(context)
                .asDrawable()
                .apply(RequestOptions()
                    .timeout(2000000)
                    .placeholder(R.mipmap.img_defalut_item_placeholder)
                    .error(R.mipmap.img_defalut_item_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .load(mineWorkBean.worksUrl ?: "")
                .into(imageView)
            // The icon appears only in delete mode, and its image shows whether this row is
            // marked.
            val ivDelete = helper.getView<ImageView>(R.id.ivDelete)

            ivDelete.isVisible = deleteMode
            ivDelete.setImageResource(if (delete) R.mipmap.ic_mine_work_delete_s else R.mipmap.ic_mine_work_delete)
        }
    }

    fun getScene(): FunctionScene {
        return scene
    }

    /**
     * Only stores the value; a tap already handled keeps the scene it was launched with.
     */
    fun setScene(scene: FunctionScene) {
        this.scene = scene
    }
}
