package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.net.utils.scope
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vListBinding
import com.dalritro.pipi.wallpaper.databinding.ItemActivityI2vListBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VListVM
import unnamed.Analytics
import unnamed.StringDecoder
import unnamed.dp
import unnamed.dpFloat
import unnamed.loadRoundedUrlOrWebp

/**
 * Image-to-Video list page.
 */
class I2VListActivity : BaseNatureActivity<ActivityI2vListBinding, I2VListVM>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, I2VListActivity::class.java))
        }
    }

    override fun initWindow() {
        // Calling refresh fires the onRefresh block registered in setupList, so this call is what
        // loads the first page of items.
        binding.refreshLayout.refresh()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The page view is reported with the view model's page name, which the scroll, show and
        // click events below also use.
        Analytics.trackPageView(viewModel.pageName(), "")
        setupList()
        binding.btnBack.setOnClickListener { finish() }
        
        // 监听滚动事件
        binding.recyclerView.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the idle state is reported, so one event is sent each time scrolling
                // settles, not on every scroll step.
                if (newState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE) {
                    Analytics.trackScrollEnd(viewModel.pageName())
                }
            }
        })
    }

    private fun setupList() {
        // Single-column vertical list; the divider only adds 8dp of spacing between cards.
        binding.recyclerView.linear(1).divider {
            orientation = DividerOrientation.VERTICAL
            // 卡片间距
            setDivider(dp(8, this@I2VListActivity))
        }.setup {
            addType<I2VListItem>(R.layout.item_activity_i2v_list)

            // Item 点击事件
            onClick(R.id.iv_img) {
                // The model bound at the tapped position is sent to the detail screen.
                val item = getModel<I2VListItem>()
                Analytics.trackItemClick(viewModel.pageName(), StringDecoder.decode(""), item.materialName)
                I2VDetailActivity.start(context, item)
            }

            onBind {
                val m = getModel<I2VListItem>()
                // 设置 item 曝光
                Analytics.trackItemShow(viewModel.pageName(), m.materialName)
                val b = getBinding<ItemActivityI2vListBinding>()
                // The URL is trimmed so surrounding whitespace does not break loading; the outline
                // set below clips the image to 24dp corners.
                b.ivImg.loadRoundedUrlOrWebp(m.thumbUrl.trim(), dp(12, context))
                // Add 24dp thumbnail corners
                b.ivImg.outlineProvider = object : android.view.ViewOutlineProvider() {
                    override fun getOutline(view: android.view.View, outline: android.graphics.Outline) {
                        // The outline reads the view's current width and height each time it is
                        // computed, so it follows layout size changes.
                        outline.setRoundRect(0, 0, view.width, view.height, dpFloat(24, view.context))
                    }
                }
                b.ivImg.clipToOutline = true
                b.tvName.text = m.materialName

                // VIP icon
                b.ivIcVip.visibility = if (m.vipStatus == 1) View.VISIBLE else View.GONE
            }
        }

        binding.refreshLayout.onRefresh {
            scope {
                // index is the page the refresh layout is asking for; the pair's second value is
                // passed to addData as the has-more flag that decides whether further pages are
                // loaded.
                val result = viewModel.loadPage(index)
                addData(result.first) { result.second }
            }
        }
    }

    override fun isStatusBarLightMode(): Boolean = false
}
