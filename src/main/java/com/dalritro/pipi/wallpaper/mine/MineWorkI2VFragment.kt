/*
 * Shows the user's image-to-video works in a two-column paged grid. Finished works open a result
 * screen, and in selection mode the user picks items and deletes them after a confirmation dialog.
 * The view model loads pages and keeps the selection, while the paging layout's refresh handler
 * calls loadPage and appends the results. A refresh signal from the view model or the shared
 * I2VHelper.refreshCallback reloads the list. The refresh in initData depends on the list and
 * refresh handler that initView registers through setupList.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.drake.net.utils.scope
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.FragmentMineWorkI2vBinding
import com.dalritro.pipi.wallpaper.databinding.ItemMineWorkListI2vBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.page.I2VResultActivity
import com.dalritro.pipi.wallpaper.mine.dialog.MineWorkDeleteDialog
import com.dalritro.pipi.wallpaper.mine.vm.MineWorkI2VVM
import kotlinx.coroutines.launch
import unnamed.Callback2
import unnamed.DensityUtils
import unnamed.EventTracker2
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

class MineWorkI2VFragment : BaseNatureFragment<FragmentMineWorkI2vBinding, MineWorkI2VVM>() {

    fun getWorkVm(fragment: MineWorkI2VFragment): MineWorkI2VVM = fragment.getViewModel()

    fun openResult(fragment: MineWorkI2VFragment, item: I2VWorkItem) = fragment.launchResultPage(item)

    /**
     * The signal's value is ignored, so every emission reloads the list through the onRefresh
     * handler registered in setupList.
     */
    private fun onRefreshSignal(fragment: MineWorkI2VFragment, signal: Boolean?) {
        fragment.getBinding().pageLayout.refresh()
    }

    private fun launchResultPage(item: I2VWorkItem) {
        try {
            // The coroutine runs in the view lifecycle scope, so it ends with the view. The
            // material name is looked up first, then the result screen opens with the thumbnail
            // and work URLs as the video.
            viewLifecycleOwner.lifecycleScope.launch {
                val modelName = I2VHelper.getMaterialNameById(item.materialId)
                I2VResultActivity.launchManualSave(
                    requireContext(),
                    I2VTaskResultVideo(item.thumbUrl, item.worksUrl),
                    modelName
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onBackClick(fragment: MineWorkI2VFragment, it: View) {
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildEvent(
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                status = StringDecoder.decode("")
            )
        )
        // The empty-state button closes the hosting activity after logging the tap.
        fragment.requireActivity().finish()
    }

    private fun onDeleteClick(fragment: MineWorkI2VFragment, it: View) {
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildEvent(
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                status = StringDecoder.decode("")
            )
        )
        // With nothing selected, the tap is only logged and no dialog appears.
        if (!getWorkVm(fragment).hasSelection()) return
        val confirmDialog = MineWorkDeleteDialog(
            fragment.requireContext(),
            PageTag(StringDecoder.decode("")),
            Callback2 {
                // Deletion runs only when the dialog reports 0; any other value leaves the
                // selection untouched.
                if ((it as Int) != 0) return@Callback2
                getWorkVm(fragment).deleteSelected()
            }
        )
        XPopup.Builder(fragment.requireContext()).asCustom(confirmDialog).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the shared callback stops I2VHelper from holding this fragment and refreshing
        // its binding after it is destroyed.
        I2VHelper.refreshCallback = null
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMineWorkI2vBinding =
        FragmentMineWorkI2vBinding.inflate(inflater, container, false)

    override fun initView() {
        setupList()
        getBinding().tvBtnEmpty.setOnClickListener { onBackClick(this, it) }
        getBinding().tvBtnConfirmDelete.setOnClickListener { onDeleteClick(this, it) }
        // The observer is bound to the view lifecycle, so signals that arrive while the view is
        // destroyed are not delivered to a dead binding.
        getViewModel().refreshSignal.observe(viewLifecycleOwner) { onRefreshSignal(this, it) }
    }

    private fun setupList() {
        // Each divider call adds its own decoration: 8dp between columns and 12dp between rows.
        getBinding().rvList.grid(2).divider {
            orientation = DividerOrientation.HORIZONTAL
            setDivider(DensityUtils.dp(8, getBinding().rvList.context))
        }.divider {
            orientation = DividerOrientation.VERTICAL
            setDivider(DensityUtils.dp(12, getBinding().rvList.context))
        }.setup {
            addType<I2VWorkItem>(R.layout.item_mine_work_list_i2v)
            onClick(R.id.iv_cover) {
                val item = getModel<I2VWorkItem>()
                // In selection mode a tap toggles the item's selection instead of opening it
                if (toggleMode) {
                    getWorkVm(this@MineWorkI2VFragment).select(item.id)
                    // The checked flag is read back from the view model instead of being assumed
                    // true, so the adapter mirrors whatever select decided for this id.
                    setChecked(layoutPosition, getWorkVm(this@MineWorkI2VFragment).isSelected(item.id))
                    return@onClick
                }
                EventTracker2.track(
                    StringDecoder.decode(""),
                    EventTracker2.buildEvent(
                        StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""),
                        status = StringDecoder.decode("")
                    )
                )
                // Only status 1 (done) opens the result page; processing or failed works only log
                // the tap.
                if (item.status != 1) return@onClick
                openResult(this@MineWorkI2VFragment, item)
            }
            // Rebinding the row lets onBind refresh the selection marker from the view model.
            onChecked { position, _: Boolean, _: Boolean ->
                notifyItemChanged(position)
            }
            onBind {
                val item = getModel<I2VWorkItem>()
                val itemBinding = ItemMineWorkListI2vBinding.bind(itemView)
                itemBinding.coverImage.apply {
                    // Rows are recycled, so the previous cover is cleared first. Otherwise an old
                    // thumbnail could remain on a processing or failed row.
                    setImageDrawable(null)
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    // The cover is clipped to a rectangle with 12dp corners sized to the view's
                    // current bounds.
                    outlineProvider = object : android.view.ViewOutlineProvider() {
                        override fun getOutline(view: android.view.View, outline: android.graphics.Outline) {
                            outline.setRoundRect(0, 0, view.width, view.height, DensityUtils.dpF(12, view.context))
                        }
                    }
                    clipToOutline = true
                }
                // 0: processing, 1: done, 2: failed
                when (item.status) {
                    0 -> {
                        itemBinding.statusImage.visibility = android.view.View.VISIBLE
                        itemBinding.statusText.visibility = android.view.View.VISIBLE
                        itemBinding.statusImage.setImageResource(R.mipmap.img_fragment_mine_work_i2v_state_processing)
                        itemBinding.statusText.text = StringDecoder.decode("")
                        itemBinding.statusText.setTextColor(android.graphics.Color.WHITE)
                    }

                    1 -> {
                        itemBinding.statusImage.visibility = android.view.View.GONE
                        itemBinding.statusText.visibility = android.view.View.GONE
                        // The thumbnail is requested at 160x120 dp, converted to pixels, rather
                        // than at the image's full size.
                        Glide.with(context).load(item.thumbUrl)
                            .override(DensityUtils.dp(160, context), DensityUtils.dp(120, context))
                            .into(itemBinding.coverImage)
                    }

                    2 -> {
                        itemBinding.coverImage.setImageDrawable(null)
                        itemBinding.statusImage.visibility = android.view.View.VISIBLE
                        itemBinding.statusText.visibility = android.view.View.VISIBLE
                        itemBinding.statusImage.setImageResource(R.mipmap.img_fragment_mine_work_i2v_state_fail)
                        itemBinding.statusText.text = StringDecoder.decode("")
                        itemBinding.statusText.setTextColor(android.graphics.Color.parseColor(StringDecoder.decode("")))
                    }

                    else -> {
                        itemBinding.coverImage.setImageDrawable(null)
                    }
                }
                // The selection marker shows only in toggle mode, and its selected state comes
                // from the view model, not from the adapter.
                itemBinding.deleteImage.visibility = if (toggleMode) android.view.View.VISIBLE else android.view.View.GONE
                itemBinding.deleteImage.isSelected = getWorkVm(this@MineWorkI2VFragment).isSelected(item.id)
            }
            // Entering or leaving toggle mode rebinds each reported position so the markers appear
            // or hide.
            onToggle { position: Int, _: Boolean, _: Boolean ->
                notifyItemChanged(position)
            }
        }
        getBinding().pageLayout.onRefresh {
            scope {
                // loadPage returns a pair. The first value is the page's items, and the second is
                // what addData evaluates to decide whether more pages follow.
                val pageData = getWorkVm(this@MineWorkI2VFragment).loadPage(index)
                // The empty view is only shown when the first page has no items
                getBinding().cslEmpty.visibility = if (pageData.first.isEmpty() && index == 1) {
                    android.view.View.VISIBLE
                } else {
                    android.view.View.GONE
                }
                addData(pageData.first) { pageData.second }
            }
        }
    }

    override fun initData() {
        // Posting to the layout's view queue runs the refresh on the UI thread, whichever thread
        // invokes the callback.
        I2VHelper.refreshCallback = {
            getBinding().pageLayout.post { getBinding().pageLayout.refresh() }
        }
        // This triggers the first load through the handler registered in setupList.
        getBinding().pageLayout.refresh()
    }

    fun isListEmpty(): Boolean {
        // Returns the adapter's current toggle mode as it stands.
        return getBinding().rvList.bindingAdapter.toggleMode
    }

    fun updateEmptyView() {
        // The view model is reset before the mode flips, so the new mode does not start from
        // earlier view-model state.
        getViewModel().reset()
        getBinding().rvList.bindingAdapter.toggle()
        // The delete button is visible exactly while toggle mode is on, because isListEmpty reads
        // the mode that toggle() has just changed.
        getBinding().tvBtnConfirmDelete.visibility = if (isListEmpty()) {
            android.view.View.VISIBLE
        } else {
            android.view.View.GONE
        }
    }
}
