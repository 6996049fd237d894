/*
 * Shows a vertically paged list of materials passed in through the intent, opens a face-selection
 * dialog for the chosen one and reports analytics events along the way. start packs a
 * MaterialListBean into the intent, initWindow reads it back to fill the list and jump to the
 * stored position, and initView wires the close button, records an opening event and sets up item
 * binding, clicks and scroll handling. Every event goes through trackEvent, which adds the
 * category from EffectsDetailAct's material list bean, the user state and the dual-face scene name
 * and type.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ActivityDualFaceDetailBinding
import com.dalritro.pipi.wallpaper.databinding.ItemDualFaceDetailBinding
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.DualFaceSelectingDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import unnamed.EventTracker2
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.UserSession
import unnamed.loadRoundedUrlOrWebp

class DualFaceDetailActivity : BaseNatureActivity<ActivityDualFaceDetailBinding, DualFaceDetailVM>() {

    companion object {

        private val EXTRA_MATERIAL_LIST = StringDecoder.decode("")

        /**
         * Stores the bean as a Serializable extra, which initWindow later reads back and casts to
         * MaterialListBean.
         */
        fun start(context: Context, dataBean: MaterialListBean, params: EffectsDetailAct.Params) {
            val intent = Intent(context, DualFaceDetailActivity::class.java)
            intent.putExtra(StringDecoder.decode(""), dataBean)
            context.startActivity(intent)
        }

    }

    override fun initWindow() {
        // With no extra present the result is null, so the list stays empty and no scroll happens.
        val dataBean = intent.getSerializableExtra(EXTRA_MATERIAL_LIST) as MaterialListBean?
        dataBean?.let {
            binding.rvList.models = it.dataList
            // Opens on the item the caller had selected; for example, pos 3 shows the fourth
            // material first.
            binding.rvList.scrollToPosition(it.pos)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.ivBtnClose.setOnClickListener {
            onBackPressed()
        }

        trackEvent("", action_type = StringDecoder.decode(""))

        initListView()
    }

    private fun initListView() {

        // A vertical linear layout combined with the PagerSnapHelper attached below makes each
        // swipe settle on a single item, like a pager.
        binding.rvList.linear(RecyclerView.VERTICAL)
            .setup {
                addType<MaterialBean>(R.layout.item_dual_face_detail)
                onClick(R.id.tv_btn_set) {
                    trackEvent(StringDecoder.decode(""), action_type = StringDecoder.decode(""))
                    // getModel() here is the MaterialBean bound to the clicked item, so the dialog
                    // receives the material the user is viewing.
                    DualFaceSelectingDialog.show(this@DualFaceDetailActivity, getModel())
                }
                onBind {
                    val bean = getModel<MaterialBean>()
                    val itemBinding = ItemDualFaceDetailBinding.bind(itemView)
                    // Uses the thumbnail when present, otherwise the video URL, and an empty
                    // string when both are null.
                    itemBinding.imageView.loadRoundedUrlOrWebp(bean.thumbUrl ?: bean.videoUrl ?: "", 0)
                }
            }
        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Report once the list has settled on a page
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Reports only when scrolling stops, so one swipe produces one event instead
                    // of one per frame.
                    trackEvent("", action_type = StringDecoder.decode(""))
                }
            }
        })
        PagerSnapHelper().attachToRecyclerView(binding.rvList)
    }

    /**
     * Parameters left out by a caller take their defaults, so content_type, content_id and
     * extra_info are empty unless passed in.
     */
    private fun trackEvent(
        event_name: String,
        source_icon: String = StringDecoder.decode(""),
        action_type: String = StringDecoder.decode(""),
        content_type: String = "",
        content_id: String = "",
        extra_info: String = ""
    ) {
        val eventInfo = EffectsDetailAct.getMaterialListBean()
        // Falls back to an empty category name when either the bean or its category is null.
        val category_name = eventInfo?.category?.categoryName ?: ""
        EventTracker2.track(StringDecoder.decode(""),
            EventTracker2.buildParams(
                event_group = StringDecoder.decode(""),
                source_icon = source_icon,
                function_name = event_name,
                action_type = action_type,
                category_name = category_name,
                content_type = content_type,
                user_type = UserSession.getUserState().code,
                content_id = content_id,
                function_scene = SceneMapper.getSceneName(FunctionScene.DUAL_FACE_IMG),
                extra_info = extra_info,
                scene_type = SceneMapper.getSceneType(FunctionScene.DUAL_FACE_IMG),
            )
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The close button also calls onBackPressed, so closing and the system back action both
        // report this event.
        trackEvent(StringDecoder.decode(""), action_type = StringDecoder.decode(""))
    }
}
