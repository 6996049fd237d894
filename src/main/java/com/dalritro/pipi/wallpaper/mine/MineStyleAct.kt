/*
 * Shows the user's works in a three-column grid, paged through MinePresenter, which answers
 * through the MineView callbacks showWorks, showState and onDeleteSuccess. The fields page and
 * pageSize hold the paging state: initListener requests the current page, showWorks moves to the
 * next page only after a full page arrives, and onDeleteSuccess goes back to page 1. The edit
 * button turns the adapter's delete mode on or off, and the delete button asks for confirmation in
 * a popup before the presenter deletes the selected works.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import com.dalritro.pipi.wallpaper.mine.adapter.MineStyleAdapter
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import com.dalritro.pipi.wallpaper.mine.dialog.MineWorkDeleteDialog
import kotlinx.android.synthetic.main.activity_mine_style.*
import org.greenrobot.eventbus.EventBus
import unnamed.Callback2
import unnamed.EventTracker2
import unnamed.FragmentSwitchEvent
import unnamed.MinePresenter
import unnamed.MineView
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder
import unnamed.ToastUtils2

class MineStyleAct : BaseActivity(), MineView {

    private val adapter = MineStyleAdapter()
    /**
     * Built lazily, so the presenter is created on first use, after the activity exists.
     */
    private val presenter: MinePresenter by lazy { MinePresenter(this) }
    /**
     * Holds the number of the next page to request; page 1 replaces the list, and any later page
     * is appended.
     */
    private var page = 1
    private val pageSize = 12

    override fun initData() {
        super.initData()
        findViewById<TextView>(R.id.tvTitle).text = StringDecoder.decode("")
        rvWork.layoutManager = GridLayoutManager(this, 3)
        rvWork.adapter = adapter
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_style
    }

    override fun initView() {
        super.initView()
        // Passes pageSize as the preload count of the adapter's load-more module.
        adapter.getLoadMoreModule().setPreLoadNumber(pageSize)
        trackEvent("", extra = StringDecoder.decode(""))
    }

    override fun initObservers() {
        super.initObservers()
        ivClose.setOnClickListener {
            onBackPressed()
        }
        tvEmpty.setOnClickListener {
            trackEvent(StringDecoder.decode(""))
            // Posts the HomeFragment class name on the default EventBus and then finishes this
            // screen.
            EventBus.getDefault().post(FragmentSwitchEvent(HomeFragment::class.java.name))
            finish()
        }
        tvEdit.setOnClickListener {
            // The adapter's delete mode is the only toggle state, and tvDelete is visible only
            // while that mode is on.
            if (adapter.isDeleteMode()) {
                trackEvent(StringDecoder.decode(""))
                tvEdit.text = StringDecoder.decode("")
                adapter.setDeleteMode(false)
                tvDelete.visibility = View.GONE
            } else {
                trackEvent(StringDecoder.decode(""))
                tvEdit.text = StringDecoder.decode("")
                adapter.setDeleteMode(true)
                tvDelete.visibility = View.VISIBLE
            }
        }
        // Clicks within 500 ms are ignored, and an empty selection opens no dialog.
        ClickUtils.applySingleDebouncing(tvDelete, 500) {
            val targetList = adapter.getSelectedWorks()
            if (targetList.isEmpty()) {
                return@applySingleDebouncing
            }
            val popupView = MineWorkDeleteDialog(this, PageTag(StringDecoder.decode("")), object : Callback2<Int> {
                override fun call(state: Int) {
                    when (state) {
                        0 -> {
                            // Disabled until showState(200) or onDeleteSuccess enables it again,
                            // which blocks repeated deletes; dialog states other than 0 do
                            // nothing.
                            tvDelete.isEnabled = false
                            presenter.deleteWorks(targetList)
                        }
                    }
                }
            })
            XPopup.Builder(this).asCustom(popupView).show()
        }
        adapter.getLoadMoreModule().setOnLoadMoreListener {
            // Loading more reuses initListener, which requests whatever page is current.
            initListener()
        }
    }

    // Reports an event of this page with the given action, source and extra values
    private fun trackEvent(
        action: String,
        source: String = StringDecoder.decode(""),
        extra: String = StringDecoder.decode("")
    ) {
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(StringDecoder.decode(""), source, action, extra)
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        trackEvent(StringDecoder.decode(""))
    }

    override fun initListener() {
        super.initListener()
        presenter.loadWorks(StringDecoder.decode(""), page, pageSize)
    }

    /**
     * Example: page 1 returns 12 items, so loadMoreComplete runs and page becomes 2; page 2
     * returns 5, which are appended, loadMoreEnd runs and page stays 2. An empty first page shows
     * clEmpty and hides tvEdit.
     */
    override fun showWorks(list: ArrayList<MineWorkBeanWrapper>) {
        if (page == 1) {
            clEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            tvEdit.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
            adapter.setList(list)
        } else {
            adapter.addData(list)
        }
        if (list.size >= pageSize) {
            adapter.getLoadMoreModule().loadMoreComplete()
            page++
        } else {
            adapter.getLoadMoreModule().loadMoreEnd()
        }
    }

    override fun showState(state: Int) {
        when(state) {
            // State 100 shows the empty view only for the first page, 200 enables delete again and
            // shows a toast, and any other code is ignored.
            100 -> {
                if (page == 1) {
                    clEmpty.visibility = View.VISIBLE
                }
            }
            200 -> {
                tvDelete.isEnabled = true
                ToastUtils2.showToast(this, StringDecoder.decode(""))
            }
        }
    }

    override fun onDeleteSuccess() {
        tvDelete.isEnabled = true
        // Resets to page 1 so the reload replaces the whole list rather than appending to it.
        page = 1
        initListener()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MineStyleAct::class.java))
        }
    }

}
