/*
 * Shows a waiting screen while a dual-face image job runs, then passes the outcome back to the
 * caller. start packs the chosen material and a serialized media list into an Intent launched for
 * result, and initView unpacks them into the view model. The job is started through submitTask.
 * Its resultState either opens MakeResultAct with RESULT_OK or shows a toast and finishes with
 * RESULT_CANCELED, while processTime drives the progress bar. Leaving early always goes through a
 * retain dialog, and the task's check loop is cancelled only when the user confirms.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.databinding.ActivityDualFaceMakingBinding
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.detail.elment.MakingRetainDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.DensityUtil
import unnamed.EventTracker2
import unnamed.MediaListSerializer
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.UserSession
import unnamed.loadRoundedUrlOrWebp
import kotlin.random.Random

class DualFaceMakingActivity : BaseNatureActivity<ActivityDualFaceMakingBinding, DualFaceMakingVM>() {
    override fun initWindow() {
        // Starts the job in the view model; its outcome arrives later through the resultState and
        // processTime observers registered in initView.
        viewModel.submitTask()
    }

    override fun initView(savedInstanceState: Bundle?) {
        reportEvent(eventName = StringDecoder.decode(""))
        binding.apply {
            (intent.getStringExtra(EXTRA_MEDIA_LIST) ?: StringDecoder.decode(""))
                .let { viewModel.selectedMedia.addAll(MediaListSerializer.deserializeMedia(it)) }

            // A missing extra leaves material null, so the thumbnail load and the material-based
            // event fields are skipped.
            viewModel.material = intent.getSerializableExtra(EXTRA_MATERIAL) as MaterialBean?
            viewModel.material?.thumbUrl?.let {
                // The corner radius is 16 dp converted to pixels for the current screen density.
                ivImg.loadRoundedUrlOrWebp(it, DensityUtil.dpToPx(16, this@DualFaceMakingActivity))
            }

            ivBtnClose.setOnClickListener {
                // Routes the close button through onBackPressed so it reports the same event and
                // shows the same retain dialog.
                onBackPressed()
            }

            viewModel.apply {
                // Any state other than Success counts as failure: the caller gets RESULT_CANCELED
                // and this screen closes.
                resultState.observe(this@DualFaceMakingActivity) {
                    when (it) {
                        is DualFaceMakingVM.State.Success -> {
                            navigateToResult(it.imgUrl)
                        }
                        else -> {
                            ToastUtils.showShort(StringDecoder.decode(""))
                            setResult(Activity.RESULT_CANCELED)
                            finish()
                        }
                    }
                }

                processTime.observe(this@DualFaceMakingActivity) {
                    // Scale the reported value by a random factor of 1 or 2
                    pbMaking.startAnimation(it * Random.nextInt(1, 3))
                }
            }
        }
    }

    private fun navigateToResult(url: String) {
        MakeResultAct.start(
            this,
            MakeResultAct.SharedState().apply { bean = viewModel.material; path = "" },
            url,
            FunctionScene.DUAL_FACE_IMG,
            BusinessScene.COMMON
        )
        // Sets RESULT_OK before finishing so the caller that used REQUEST_CODE can tell the job
        // succeeded.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun reportEvent(
        oper: String = "",
        eventName: String = "",
        videoName: String = "",
        relationId: String = "",
        duration: String = "",
        tagName: String = ""
    ) {

        // Scene name and scene id both come from DUAL_FACE_IMG, so every event from this screen
        // carries the same scene tags.
        val data = EventTracker2.buildEvent(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            oper = oper,
            eventName = eventName,
            tagCode = EffectsDetailAct.getMaterialListBean()?.category?.categoryName ?: "",
            videoName = videoName,
            videoCode = UserSession.getGender().code,
            relationId = relationId,
            extendFour = SceneMapper.getSceneName(FunctionScene.DUAL_FACE_IMG),
            duration = duration,
            tagName = tagName,
            extendFive = SceneMapper.getSceneId(FunctionScene.DUAL_FACE_IMG)
        )
        EventTracker2.trackEvent(StringDecoder.decode(""), data)
    }

    override fun onBackPressed() {
        // Whole seconds since submission; integer division truncates, so 2999 ms gives 2.
        val duration = (System.currentTimeMillis() - viewModel.submitTimeMillis) / 1000L
        reportEvent(
            oper = StringDecoder.decode(""),
            eventName = StringDecoder.decode(""),
            videoName = viewModel.material?.unlockType()?.des ?: "",
            relationId = viewModel.material?.videoNo ?: "",
            duration = duration.toString()
        )
        // The callback gets a Boolean. False keeps the user on this screen; true stops polling and
        // only then performs the real back navigation.
        MakingRetainDialog(
            this,
            FunctionScene.DUAL_FACE_IMG,
            BusinessScene.COMMON
        ) {
            with(it as Boolean) {
                if (this.not()) return@MakingRetainDialog

                viewModel.cancelTaskCheckLoop()
                super.onBackPressed()
            }
        }.let { XPopup.Builder(this).asCustom(it).show() }
    }

    companion object {
        /**
         * Callers should match this value in onActivityResult to read the success or cancel
         * result.
         */
        const val REQUEST_CODE = 10086
        private val EXTRA_MATERIAL = StringDecoder.decode("")
        private val EXTRA_MEDIA_LIST = StringDecoder.decode("")

        /**
         * The media list is turned into a string so it can travel as a single extra, which
         * initView reads back.
         */
        fun start(activity: Activity, bean: MaterialBean, mediaList: List<LocalMedia>) {
            with(Intent(activity, DualFaceMakingActivity::class.java)) {
                putExtra(EXTRA_MATERIAL, bean)
                putExtra(EXTRA_MEDIA_LIST, MediaListSerializer.serializeMedia(mediaList))
                activity.startActivityForResult(this, REQUEST_CODE)
            }
        }
    }
}
