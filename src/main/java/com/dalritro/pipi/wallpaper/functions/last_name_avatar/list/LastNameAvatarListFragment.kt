/*
 * A fragment that shows avatar materials in a two-column grid and loads them page by page through
 * the page layout and the view model. Clicking a tile opens the edit screen for that material.
 * Tracking events are sent when the view opens, when scrolling settles and when a tile is exposed.
 * initView copies the arguments into the view model before initList wires up the list, and
 * initData then starts the first refresh.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.drake.net.utils.scope
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.FragmentLastNameAvatarListBinding
import com.dalritro.pipi.wallpaper.databinding.ItemFragmentLastNameAvatarListBinding
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.edit.LastNameAvatarEditActivity
import com.dalritro.pipi.wallpaper.home.ItemExposureOnScrollListener
import unnamed.DimenUtils
import unnamed.EventTracker2
import unnamed.StringDecoder
import unnamed.loadRoundedUrlOrWebp

class LastNameAvatarListFragment : BaseNatureFragment<FragmentLastNameAvatarListBinding, LastNameAvatarListFragVM>() {

    companion object {
        /**
         * Both keys are decoded once when the class loads, and newInstance and initView share them
         * so each bundle entry is written and read under the same key.
         */
        private val argKeyFirst = StringDecoder.decode("")
        private val argKeySecond = StringDecoder.decode("")

        /**
         * Creates the fragment with both values stored in its arguments bundle.
         */
        fun newInstance(firstKey: String, secondKey: String) = LastNameAvatarListFragment().apply {
            arguments = Bundle().apply {
                putString(argKeyFirst, firstKey)
                putString(argKeySecond, secondKey)
            }
        }
    }

    private fun initList() {
        // The two divider calls give an 8dp gap between tiles in each orientation.
        getBinding().rvList.grid(2).divider {
            setDivider(DimenUtils.dp2px(8, requireContext()), false)
            orientation = DividerOrientation.VERTICAL
        }.divider {
            setDivider(DimenUtils.dp2px(8, requireContext()), false)
            orientation = DividerOrientation.HORIZONTAL
        }.setup {
            addType<LastNameAvatarMaterial>(R.layout.item_fragment_last_name_avatar_list)
            // Sends an event labelled with the tapped material's name, then opens the edit screen
            // with that same model.
            onClick(R.id.csl_item) {
                sendTrackEvent(StringDecoder.decode(""), StringDecoder.decode(""), getModel<LastNameAvatarMaterial>().name)
                LastNameAvatarEditActivity.start(context, getModel<LastNameAvatarMaterial>())
            }
            onBind {
                val bind = ItemFragmentLastNameAvatarListBinding.bind(itemView)
                val item = getModel<LastNameAvatarMaterial>()
                bind.ivAvatar.loadRoundedUrlOrWebp(item.thumbUrl, DimenUtils.dp2px(12, requireContext()))
                // The badge shows only when vipStatus equals exactly 1. Any other value uses GONE,
                // so the badge takes no layout space.
                bind.ivVip.visibility = if (item.vipStatus==1) View.VISIBLE else View.GONE
            }
        }


        // Handles both the initial refresh and load-more. index is the page layout's current page.
        getBinding().pageLayout.onRefresh {
            scope {
                val result = getViewModel().loadPage(index)
                // result.first is appended as the new page. result.second is returned from the
                // lambda that addData uses to decide whether more pages remain.
                addData(result.first) { result.second }
            }
        }

        getBinding().rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Fires once each time scrolling settles, not on every scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    sendTrackEvent(action = StringDecoder.decode(""))
                }
            }
        })

        getBinding().rvList.addOnScrollListener(itemExposureListener)
    }

    /**
     * As a property, this is created when the fragment is constructed, so it already exists when
     * initList adds it.
     */
    private val itemExposureListener = object : ItemExposureOnScrollListener<String>() {
        override fun onItemExposed(position: Int, data: String) {
            try {
                sendTrackEvent(StringDecoder.decode(""), StringDecoder.decode(""), data)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // A failed lookup, such as a position that is out of range, gives (false, "") instead of
        // throwing, so that position has no exposure data.
        override fun getExposureInfo(position: Int): Pair<Boolean, String> {
            return try {
                val item = this@LastNameAvatarListFragment.getBinding().rvList.bindingAdapter.getModel<LastNameAvatarMaterial>(position)
                Pair(true, item.name)
            } catch (_: Exception) {
                Pair(false, "")
            }
        }

        override fun getItemCount(): Int {
            // Returns 0 until the adapter has models.
            return this@LastNameAvatarListFragment.getBinding().rvList.bindingAdapter.models?.size ?: 0
        }
    }

    override fun initView() {
        sendTrackEvent(action = StringDecoder.decode(""))

        // A missing entry becomes an empty string, so the view model fields are never null. They
        // are set before initList so they are in place for the first page load.
        arguments?.let {
            getViewModel().argKeyFirst = it.getString(argKeyFirst)?:""
            getViewModel().argKeySecond = it.getString(argKeySecond)?:""
        }
        initList()
    }

    override fun initData() {
        // Triggers onRefresh, which loads the first page.
        getBinding().pageLayout.refresh()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentLastNameAvatarListBinding {
        // attachToRoot is false because the fragment attaches the returned view itself.
        return FragmentLastNameAvatarListBinding.inflate(inflater, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



    /**
     * Every event uses the same decoded event name and first two arguments. eventName and value
     * default to empty, so callers may pass only action.
     */
    private fun sendTrackEvent(eventName: String = "", action: String, value: String = "") {
        EventTracker2.sendEvent(StringDecoder.decode(""), EventTracker2.assembleEventArgsBean(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            eventName,
            action,
            label = value
        ))
    }
}
