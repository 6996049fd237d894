/*
 * Shows the user's works in a three-column grid, loads them page by page through
 * MineWorkPresenter, and lets the user select and delete them. loadData asks the presenter for the
 * current page of 12 items. The presenter answers through onWorksLoaded, which either replaces or
 * appends the adapter data, and page only advances after a full page arrives. Deleting runs from
 * the debounced delete button, through a confirm dialog, to presenter.deleteWorks. The button
 * stays disabled until onDeleteResult or resetAfterDelete enables it again, and resetAfterDelete
 * reloads from page 1. The scene is read on every load, so setScene changes which URL later loads
 * use.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.mine.adapter.MineWorkAdapter
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import com.dalritro.pipi.wallpaper.mine.dialog.MineWorkDeleteDialog
import org.greenrobot.eventbus.EventBus
import unnamed.EventTracker2
import unnamed.FragmentSwitchEvent
import unnamed.MineWorkPresenter
import unnamed.MineWorkView
import unnamed.PathConfig
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.StringDecoder

/**
 * 我的作品
 */
class MineWorkFragment : BaseFragment(), MineWorkView {

    private val adapter: MineWorkAdapter = MineWorkAdapter()

    /**
     * The next page to request, starting at 1. Only onWorksLoaded increases it, and
     * resetAfterDelete sets it back to 1.
     */
    private var page: Int = 1
    /**
     * Used as the request size, the load-more preload count, and the threshold: a reply with fewer
     * than 12 items ends loading more.
     */
    private val pageSize: Int = 12

    /**
     * Built on first use, with this fragment as the presenter's view.
     */
    private val presenter: MineWorkPresenter by lazy {
        MineWorkPresenter(this)
    }

    private var scene: FunctionScene = FunctionScene.UNKNOWN

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rvWork).apply {
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = this@MineWorkFragment.adapter
        }
    }

    override fun onUserVisible() {
        super.onUserVisible()
        EventTracker2.trackEvent(
            StringDecoder.decode(""),
            EventTracker2.createParams(
                StringDecoder.decode(""), StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                scene = SceneMapper.mapScene(scene)
            )
        )
    }

    override fun lazyInit() {
        // The empty-state button posts a FragmentSwitchEvent naming MainFragment with the current
        // scene, then finishes the host activity.
        requireView().findViewById<TextView>(R.id.tvEmpty).setOnClickListener {
            EventTracker2.trackEvent(
                StringDecoder.decode(""),
                EventTracker2.createParams(
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    scene = SceneMapper.mapScene(scene)
                )
            )
            EventBus.getDefault()
                .post(
                    FragmentSwitchEvent(
                        MainFragment::class.java.name,
                        scene
                    )
                )
            requireActivity().finish()
        }

        // Debounced at 500 ms, so quick repeated taps do not open several dialogs.
        ClickUtils.applySingleDebouncing(
            requireView().findViewById<TextView>(R.id.tvDelete), 500L
        ) {
            EventTracker2.trackEvent(
                StringDecoder.decode(""),
                EventTracker2.createParams(
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    scene = SceneMapper.mapScene(scene)
                )
            )
            // 删除
            val selectedWorks = adapter.getSelectedWorks()
            // With nothing selected, no dialog is shown.
            if (selectedWorks.isEmpty()) return@applySingleDebouncing

            XPopup.Builder(requireContext())
                .asCustom(
                    MineWorkDeleteDialog(
                        requireContext(), PageTag(StringDecoder.decode(""))
                    ) { result ->
                        if (result != 0) return@MineWorkDeleteDialog

                        (requireView().findViewById<TextView>(R.id.tvDelete)).isEnabled =
                            false
                        // Only a dialog result of 0 reaches here. The button was disabled first,
                        // so a second delete cannot start while this one is pending. The selection
                        // is the one captured when the button was clicked.
                        presenter.deleteWorks(selectedWorks)
                    }).show()
        }

        // Load-more calls loadData, which requests whatever page currently holds.
        adapter.getLoadMoreModule()
            .setOnLoadMoreListener {
                loadData()
            }
    }

    override fun initData() {
        // Matching preLoadNumber to pageSize makes load-more trigger that many items before the
        // end of the list.
        adapter.getLoadMoreModule()
            .preLoadNumber = pageSize
    }

    override fun loadData() {
        super.loadData()
        // IMG_FACE_CHANGE uses the face-change URL. Every other scene, including the default
        // UNKNOWN, uses the default URL.
        presenter.loadWorks(
            if (scene == FunctionScene.IMG_FACE_CHANGE) {
                PathConfig.Urls.faceChangeUrl()
            } else {
                PathConfig.Urls.defaultUrl()
            },
            page, pageSize
        )
    }

    override fun onWorksLoaded(list: ArrayList<MineWorkBeanWrapper>) {
        // On page 1 the list is replaced, and an empty reply shows the empty layout. Later pages
        // are appended.
        if (page == 1) {
            requireView().findViewById<ConstraintLayout>(R.id.clEmpty)
                    .visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            adapter.setList(list)
        } else {
            adapter.addData(list)
        }

        // For example, 12 items marks loading complete and moves page from 1 to 2. 5 items calls
        // loadMoreEnd and leaves page unchanged.
        if (list.size < pageSize) {
            adapter.getLoadMoreModule()
                .loadMoreEnd()
        } else {
            adapter.getLoadMoreModule()
                .loadMoreComplete()
            page++
        }
    }

    override fun onDeleteResult(result: Int) {
        // The result can arrive after the view is destroyed, so it is ignored then.
        if (view == null) return

        ToastUtils.showShort(StringDecoder.decode(""))
        when (result) {
            // 100 shows the empty layout only while on page 1. 200 enables the button again and
            // shows a second toast. Other values show only the first toast.
            100 -> {
                if (page == 1) requireView().findViewById<ConstraintLayout>(R.id.clEmpty)
                    .visibility = View.VISIBLE
            }

            200 -> {
                (requireView().findViewById<TextView>(R.id.tvDelete)).isEnabled =
                    true
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        }
    }

    override fun resetAfterDelete() {
        (requireView().findViewById<TextView>(R.id.tvDelete)).isEnabled = true
        // Resetting to page 1 makes the reload replace the list through setList instead of
        // appending to it.
        page = 1
        loadData()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine_work
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 编辑模式切换
     */
    fun setEditMode(isEdit: Boolean) {
        // Delete mode in the adapter and the delete button's visibility are always switched
        // together.
        if (!isEdit) {
            adapter.setDeleteMode(false)
            requireView().findViewById<TextView>(R.id.tvDelete).visibility = View.GONE
        } else {
            adapter.setDeleteMode(true)
            requireView().findViewById<TextView>(R.id.tvDelete).visibility = View.VISIBLE
        }
    }

    /**
     * 当前是否处于选择模式
     */
    fun isSelectionMode(): Boolean {
        // Selection mode is the adapter's delete mode.
        return adapter.isDeleteMode()
    }

    fun setScene(scene: FunctionScene) {
        this.scene = scene
        // The scene is also given to the adapter, so both stay in step.
        adapter.setScene(scene)
    }

    fun getScene() = scene

}
