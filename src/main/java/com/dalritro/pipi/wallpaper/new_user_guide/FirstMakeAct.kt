/*
 * The first-make guide screen. When its listeners are set up, it shows a loading dialog and
 * requests materials. It then parses the returned list and plays the video of the material that
 * matches the user's gender, or of the first one. Tapping make reports a click, asks for a local
 * media pick with permission and, once a media is picked, opens MakingAct for video face change.
 * Tapping pass reports a click, opens MainActivity and finishes. Back press is ignored. Views are
 * looked up once and kept in viewCache.
 */
package com.dalritro.pipi.wallpaper.new_user_guide

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.functions.video_player.MyVideoPlayer
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.json.JSONObject
import unnamed.ApiClient
import unnamed.ApiModels
import unnamed.EventTracker2
import unnamed.FaceMediaPicker
import unnamed.LoadingDialogHelper
import unnamed.MediaPickListener
import unnamed.StringDecoder
import unnamed.UserSession

/**
 * 引导页
 */
class FirstMakeAct : BaseActivity() {
    /**
     * Set only by showMaterial after a successful request. It stays null if the list is empty or
     * the request fails, and startMake checks for that before picking.
     */
    private var material: MaterialBean? = null
    /**
     * Created with the activity and released in onDestroy.
     */
    private val videoPlayer = MyVideoPlayer(this, 1.0f)

    private fun startMake() {
        // Covers taps that come before materials arrive or when none came back: it shows a toast
        // instead of opening the picker.
        if (material == null) {
            ToastUtils.showShort(StringDecoder.decode(""))
            return
        }
        // The !! below relies on the check above, since material is never set back to null in this
        // class.
        pickLocalMedia { media: LocalMedia ->
            MakingAct.start(
                this,
                material!!, media,
                FunctionScene.VIDEO_FACE_CHANGE,
                BusinessScene.FIRST_MAKE_GUIDE
            )
        }
    }

    /**
     * Wraps the picker's listener in a lambda. cancel does nothing, so a cancelled pick leaves the
     * user on this screen.
     */
    private fun pickLocalMedia(onPicked: (LocalMedia)->Unit) {
        val p = PageTag("")
        FaceMediaPicker.pickMediaWithPermission(this, FaceMediaPicker.PickRequest(
            FunctionScene.VIDEO_FACE_CHANGE_FIRST_MAKE,
            p), object: MediaPickListener {
            override fun cancel() {}
            override fun onPicked(media: LocalMedia) {
                onPicked.invoke(media)
            }
        })
    }

    private fun showMaterial(list: List<MaterialBean>) {
        var showed = false
        if (list.isNotEmpty()) {
            // 优先选与用户性别匹配的素材，否则取第一个
            var pos = list.indexOfFirst { it.gender == UserSession.getGender().code }
            // indexOfFirst returns -1 when no gender matches. For example, genders [2, 2] with a
            // user code of 1 fall back to index 0.
            if (pos < 0) pos = 0
            material = list[pos]
            // A material without a videoUrl plays nothing and leaves showed false.
            material?.videoUrl?.let {
                Tag.logWithDefaultTag(StringDecoder.decode("") + it)
                videoPlayer.playUri(getCachedView(R.id.playerView) as StyledPlayerView, it)
                showed = true
            }
        }
        // onSuccess has already dismissed the loading dialog before calling here, so this second
        // dismiss runs only when nothing could be played.
        if (!showed) {
            LoadingDialogHelper.dismissLoading()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        videoPlayer.release()
    }

    override fun initListener() {
        super.initListener()
        LoadingDialogHelper.showLoading()
        // Success and failure both dismiss the loading dialog. A null json on success leaves the
        // screen without a material, so the make tap shows a toast.
        ApiClient().requestMaterials(object : ApiModels.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                LoadingDialogHelper.dismissLoading()
                if (json != null) {
                    // Reads one string field of the response and parses it with Gson as a list of
                    // MaterialBean.
                    val materials = GsonUtils.fromJson<ArrayList<MaterialBean>>(
                        json.optString(StringDecoder.decode("")),
                        GsonUtils.getListType(MaterialBean::class.java)
                    )
                    showMaterial(materials)
                }
            }
            override fun onFailure2(json: JSONObject?) {
                LoadingDialogHelper.dismissLoading()
            }
        })
    }

    override fun initData() {
        super.initData()
        // Starts the scale animation on the make button and reveals the pass button.
        val animation = AnimationUtils.loadAnimation(this, R.anim.scale_anim)
        (getCachedView(R.id.tvMake) as TextView).startAnimation(animation)
        (getCachedView(R.id.tvPass) as TextView).visibility = View.VISIBLE
    }

    override fun onStart() {
        super.onStart()
        // Reported on every onStart, so returning to this screen reports the page again.
        EventTracker2.report(
            StringDecoder.decode(""),
            EventTracker2.buildEvent(
                mission = StringDecoder.decode(""),
                page = StringDecoder.decode(""),
                action = StringDecoder.decode("")
            )
        )
    }

    override fun initObservers() {
        super.initObservers()
        (getCachedView(R.id.tvMake) as TextView).setOnClickListener {
            // 点击事件，“制作”
            EventTracker2.report(
                StringDecoder.decode(""),
                EventTracker2.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            // The click is reported before the material check, so a tap with no material loaded
            // still counts.
            startMake()
        }

        (getCachedView(R.id.tvPass) as TextView).setOnClickListener {
            // 点击事件，“跳过”
            EventTracker2.report(
                StringDecoder.decode(""),
                EventTracker2.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            MainActivity.launch(this)
            // Finishing after the launch keeps this guide out of the back stack.
            finish()
        }
    }

    override fun onBackPressed() {
        // 制作页只能用不能退
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_first_make
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun getCachedView(viewId: Int): View? {
        val viewCache = viewCache
        // Lazy lookup: the first call runs findViewById and stores a non-null result, and later
        // calls return the stored view. A null lookup is not cached and is retried on the next
        // call.
        return viewCache[viewId] ?: findViewById<View?>(viewId)?.also { viewCache[viewId] = it }
    }

    override val viewCache: MutableMap<Int, View> = mutableMapOf()

    companion object {
        fun start(context: Context) {
            // A plain intent with no extras, because this screen fetches its own material.
            context.startActivity(Intent(context, FirstMakeAct::class.java))
        }
    }
}
