/*
 * Runs the hair-change result screen. It reads the chosen photo and gender into the view model,
 * lets the user switch between three result levels, compare each result with the original, unlock
 * a level and save it. User actions go to HairChangeExecVM, and the screen reacts through four
 * LiveData observers (loading, state, save result, unlock) that switch between a preview panel and
 * a selection panel. Two paths run side by side: when isTestGroupEnabled() is true, results come
 * from testGroupHolder and the ChangeHairViewHelper selector; otherwise they come from
 * localHairRepo.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.exec

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.clickDebounced
import com.dalritro.pipi.wallpaper.databinding.ActivityHairChangeExecBinding
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.HairChangeMakingLoading
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.SaveSuccessDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.manual.HairChangeManualDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import unnamed.AppInfo
import unnamed.DialogCallback
import unnamed.ImageLoader
import unnamed.LoadingDialogHelper
import unnamed.PageTagHelper
import unnamed.StringDecoder
import unnamed.StringUtils
import unnamed.VipStatsManager

class HairChangeExecVBAct : BaseNatureActivity<ActivityHairChangeExecBinding, HairChangeExecVM>() {

    // Number of times the manual dialog has been shown on back press
    private var manualDialogCount = 0
    /**
     * Assigned in initView. Back presses and option clicks read viewHelper.level, so any access
     * before initView runs throws UninitializedPropertyAccessException.
     */
    private lateinit var viewHelper: ChangeHairViewHelper

    companion object Launcher {
        /**
         * One key is shared by all three option buttons, so the 300 ms debounce window covers
         * switching between different options, not just repeat taps on one button.
         */
        private val DEBOUNCE_KEY = StringDecoder.decode("")
        private val EXTRA_KEY = StringDecoder.decode("")

        /**
         * Builds the launch intent with the page tag, the selected media and the gender as extras,
         * then starts this screen from the given context.
         */
        fun start(context: Context, media: LocalMedia, gender: GenderEnum, pageTag: PageTag) {
            val intent = Intent(context, HairChangeExecVBAct::class.java)
            PageTagHelper.putTag(intent, pageTag)
            intent.putExtra(StringDecoder.decode(""), media)
            intent.putExtra(StringDecoder.decode(""), gender)
            context.startActivity(intent)
        }
    }

    /**
     * The preview touch listener consumes events without calling performClick, which is why this
     * lint warning is suppressed.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initView(savedInstanceState: Bundle?) {
        // Runs first because every later step reads selectedMedia, gender or testGroupHolder from
        // the view model.
        viewModel.initFromIntent(intent)
        viewModel.trackEvent(StringDecoder.decode(""), actionName = StringDecoder.decode(""))
        // The helper gets the same testGroupHolder instance that the view model uses, so level
        // changes made through either one stay in step.
        viewHelper = ChangeHairViewHelper(this, binding, viewModel.testGroupHolder)
        viewHelper.setupTestGroupViews()
        viewHelper.startPulseAnimation()

        // When the helper fires its callback, the screen returns to the preview panel.
        viewHelper.setCallback {
            showPreviewPanel()
        }

        // A null selectedMedia falls back to an empty path rather than skipping the load.
        ImageLoader.loadFile(binding.previewImage, viewModel.selectedMedia?.cacheFileName ?: "", 0)
        // The screen always opens on level 1. showSlotResult picks the panel, and applyLevel syncs
        // the helper's own level state.
        showSlotResult(1)
        viewHelper.applyLevel(1)

        binding.backButton.setOnClickListener { onBackClick() }
        binding.optionOneButton.setOnClickListener { onOptionOneClick() }
        binding.optionTwoButton.setOnClickListener { onOptionTwoClick() }
        binding.optionThreeButton.setOnClickListener { onOptionThreeClick() }
        binding.previewTouchView.setOnTouchListener { view, event -> onPreviewTouch(view, event) }

        // Test group: if the selector is expanded, a non-VIP user first sees the VIP unlock
        // screen, and only its confirm callback unlocks the selected material, while a VIP unlocks
        // it directly. If the selector is collapsed, the click just opens it. Other users: an
        // existing result for the current level is shown again; otherwise unlocking by hairstylist
        // starts for that level.
        binding.saveButton.clickDebounced {
            viewModel.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
            if (viewModel.isTestGroupEnabled()) {
                if (viewHelper.isExpandedState()) {
                    if (!AppInfo.isVip()) {
                        VipStatsManager.showVip(
                            this,
                            VipViewCommon.Params(
                                VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                                functionScene = FunctionScene.HAIR_CHANGE,
                                hairChangeBean = viewModel.testGroupHolder.currentHairChangeBean()
                            ),
                            object : DialogCallback {
                                override fun onConfirm() {
                                    // If no material is selected, confirming the VIP screen does
                                    // nothing.
                                    viewModel.testGroupHolder.selectedMaterial()?.let {
                                        viewModel.unlockWithMaterialId(it)
                                    }
                                }
                            }
                        )
                    } else {
                        viewModel.testGroupHolder.selectedMaterial()?.let {
                            viewModel.unlockWithMaterialId(it)
                        }
                    }
                } else {
                    viewHelper.showSelector()
                }
            } else {
                if (StringUtils.isNotEmpty(viewModel.localHairRepo.currentPath())) {
                    showSlotResult(viewModel.localHairRepo.currentLevel())
                } else {
                    viewModel.unlockByHairstylist(viewModel.localHairRepo.currentLevel())
                }
            }
        }

        // Tapping the selection panel is the save action.
        binding.selectionPanel.setOnClickListener { onSaveClick() }

        // When loading ends, the loading dialog closes. When it starts, the dialog shows the
        // current bean from whichever path is active.
        viewModel.loadingLiveData.observe(this) { isLoading ->
            if (!isLoading) {
                HairChangeMakingLoading.dismiss()
                return@observe
            }
            val prev = if (viewModel.isTestGroupEnabled()) viewModel.testGroupHolder.currentHairChangeBean()
            else viewModel.localHairRepo.selected()
            HairChangeMakingLoading.show(
                this, HairChangeMakingLoading.ParamsBean(
                    viewModel.selectedMedia,
                    prev,
                    false,
                    PageTag(""),
                    viewModel.gender.code
                ),
                object : HairChangeMakingLoading.Listener {
                    // Closing the loading dialog cancels the unlock in progress.
                    override fun onFinish() {
                        viewModel.cancelUnlock()
                    }
                })
        }

        // A state change means a result is ready. The selection panel is shown first and
        // refreshBottomButtons runs last. That order matters because showSelectionPanel hides
        // every hint view, so a hint revealed earlier would be hidden again.
        viewModel.stateLiveData.observe(this) {
            showSelectionPanel()
            if (viewModel.isTestGroupEnabled()) {
                viewModel.testGroupHolder.currentResult()?.let { result ->
                    viewModel.trackEvent(
                        StringDecoder.decode(""),
                        actionName = StringDecoder.decode(""),
                        hairstylistName = result.name
                    )
                    // An empty resultUrl means the original photo (realPath) is shown as the
                    // result.
                    if (result.resultUrl.isEmpty()) {
                        ImageLoader.loadFile(binding.resultImage, viewModel.selectedMedia?.realPath ?: "", 0)
                    } else {
                        ImageLoader.loadUrl(binding.resultImage, result.resultUrl, 0)
                    }
                }
            } else {
                ImageLoader.loadUrl(binding.resultImage, viewModel.localHairRepo.currentPath() ?: "", 0)
                viewModel.trackEvent(
                    StringDecoder.decode(""),
                    actionName = StringDecoder.decode(""),
                    hairstylistName = viewModel.localHairRepo.findResult(viewModel.localHairRepo.currentLevel())?.name ?: ""
                )
            }
            refreshBottomButtons()
        }

        // This observer closes the loading dialog that onSaveClick opened, whatever the outcome.
        // Only a Success result shows the save dialog; any other result shows a short toast.
        viewModel.saveResultLiveData.observe(this) { result ->
            LoadingDialogHelper.dismiss()
            if (result is HairChangeSaveResult.Success) {
                SaveSuccessDialog.show(
                    this, SaveSuccessDialog.ParamsBean(
                        viewModel.localHairRepo.selected(),
                        false,
                        PageTag(""),
                        viewModel.gender.code
                    )
                )
            } else {
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        }

        // pair.second decides only whether the unlock is tracked. The slot is always refreshed,
        // and it uses testGroupHolder.level even when the test group is disabled.
        viewModel.unlockLiveData.observe(this) { pair ->
            if (pair.second) {
                viewModel.trackEvent(
                    StringDecoder.decode(if (isPreviewVisible()) "" else ""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    hairstylistName = pair.first.name ?: ""
                )
            }
            showSlotResult(viewModel.testGroupHolder.level)
        }
    }

    /**
     * Displays the result for a level, or the preview panel if that level has no result yet. In
     * the test group, a null resultUrl leaves the image as it was but still shows the selection
     * panel. On the other path, the level is marked selected whether or not it has a result, so
     * currentLevel() follows the last displayed slot.
     */
    private fun showSlotResult(level: Int) {
        if (viewModel.isTestGroupEnabled()) {
            if (viewModel.testGroupHolder.findResult(level) == null) {
                showPreviewPanel()
            } else {
                viewModel.testGroupHolder.findResult(level)?.let { data ->
                    data.resultUrl?.let { url ->
                        if (url.isEmpty()) {
                            ImageLoader.loadFile(binding.resultImage, viewModel.selectedMedia?.realPath ?: "", 0)
                        } else {
                            ImageLoader.loadUrl(binding.resultImage, url, 0)
                        }
                    }
                }
                showSelectionPanel()
            }
        } else {
            if (viewModel.localHairRepo.hasResult(level)) {
                showSelectionPanel()
                // An empty path loads the original photo in place of a remote result.
                viewModel.localHairRepo.getResultPath(level, StringDecoder.decode(""))?.let { path ->
                    if (path.isEmpty()) {
                        ImageLoader.loadFile(binding.resultImage, viewModel.selectedMedia?.realPath ?: "", 0)
                    } else {
                        ImageLoader.loadUrl(binding.resultImage, path, 0)
                    }
                }
            } else {
                showPreviewPanel()
            }
            viewModel.localHairRepo.markSelected(level)
        }
    }

    /**
     * Reveals each level hint at most once, because the flags are stored in the view model after
     * the first reveal. Example: reaching level 1 before any hint was shown sets the level-one
     * hint visible and marks it shown, so the next visit to level 1 shows nothing. Level 3 never
     * gets a hint: the test group returns early, and on the other path neither branch matches.
     */
    private fun refreshBottomButtons() {
        if (viewModel.isTestGroupEnabled()) {
            // In the test group, hints appear only while the helper's selector is expanded.
            if (!viewHelper.isExpanded) return
            if (viewModel.testGroupHolder.level > 2) return
            if (viewModel.testGroupHolder.level == 1 && !viewModel.isFirstHintShown()) {
                binding.testOptionOne.visibility = View.VISIBLE
                viewModel.setFirstHintShown(true)
            } else if (viewModel.testGroupHolder.level == 2 && !viewModel.isSecondHintShown()) {
                binding.testOptionTwo.visibility = View.VISIBLE
                viewModel.setSecondHintShown(true)
            }
        } else {
            if (viewModel.localHairRepo.currentLevel() == 1 && !viewModel.isFirstHintShown()) {
                binding.optionOneHint.visibility = View.VISIBLE
                viewModel.setFirstHintShown(true)
            } else if (viewModel.localHairRepo.currentLevel() == 2 && !viewModel.isSecondHintShown()) {
                binding.optionTwoHint.visibility = View.VISIBLE
                viewModel.setSecondHintShown(true)
            }
        }
    }

    /**
     * The preview frame is visible only while the selection panel is shown, so this check tells
     * which panel the user is on. Tracking calls and the back-press dialog rule both depend on it.
     */
    private fun isPreviewVisible() = binding.previewFrame.visibility == View.VISIBLE

    /**
     * This and showPreviewPanel set all seven views every time, so either call fully resets the
     * panel and every hint, whatever state came before.
     */
    private fun showSelectionPanel() {
        binding.selectionPanel.visibility = View.VISIBLE
        binding.previewPanel.visibility = View.GONE
        binding.previewFrame.visibility = View.VISIBLE
        binding.testOptionOne.visibility = View.GONE
        binding.testOptionTwo.visibility = View.GONE
        binding.optionOneHint.visibility = View.GONE
        binding.optionTwoHint.visibility = View.GONE
    }

    private fun showPreviewPanel() {
        binding.selectionPanel.visibility = View.GONE
        binding.previewPanel.visibility = View.VISIBLE
        binding.previewFrame.visibility = View.GONE
        binding.testOptionOne.visibility = View.GONE
        binding.testOptionTwo.visibility = View.GONE
        binding.optionOneHint.visibility = View.GONE
        binding.optionTwoHint.visibility = View.GONE
    }

    /**
     * The loading dialog opened here is closed by the saveResultLiveData observer.
     */
    private fun onSaveClick() {
        LoadingDialogHelper.show(StringDecoder.decode(""))
        viewModel.onClickSave(this)
    }

    /**
     * Option clicks are tracked before the level changes, so hairstylistName comes from
     * viewHelper.level, the previously active level. The content flag reports whether level 1
     * already has a named result. In the test group, the level is only selected and the preview
     * panel shown, with no result loaded. On the other path, showSlotResult loads the stored
     * result if one exists. Both paths end by syncing the helper with applyLevel.
     */
    private fun onOptionOneClick() {
        // Example: tapping option two 200 ms after option one is ignored, because both share
        // DEBOUNCE_KEY.
        if (!DebouncingUtils.isValid(DEBOUNCE_KEY, 300L)) return
        if (viewModel.isTestGroupEnabled()) {
            viewModel.trackEvent(
                StringDecoder.decode(if (isPreviewVisible()) "" else ""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                hairstylistName = viewModel.testGroupHolder.findResult(viewHelper.level)?.name ?: "",
                content = if (StringUtils.isNotEmpty(viewModel.testGroupHolder.findResult(1)?.name ?: "")) StringDecoder.decode("") else StringDecoder.decode("")
            )
            viewModel.testGroupHolder.setSelectedLevel(1)
            showPreviewPanel()
        } else {
            viewModel.trackEvent(
                StringDecoder.decode(if (isPreviewVisible()) "" else ""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                hairstylistName = viewModel.localHairRepo.findResult(viewHelper.level)?.name ?: "",
                content = if (StringUtils.isNotEmpty(viewModel.localHairRepo.findResult(1)?.name ?: "")) StringDecoder.decode("") else StringDecoder.decode("")
            )
            showSlotResult(1)
        }
        viewHelper.applyLevel(1)
    }

    /**
     * Same flow as onOptionOneClick, for level 2.
     */
    private fun onOptionTwoClick() {
        if (!DebouncingUtils.isValid(DEBOUNCE_KEY, 300L)) return
        if (viewModel.isTestGroupEnabled()) {
            viewModel.trackEvent(
                StringDecoder.decode(if (isPreviewVisible()) "" else ""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                hairstylistName = viewModel.testGroupHolder.findResult(viewHelper.level)?.name ?: "",
                content = if (StringUtils.isNotEmpty(viewModel.testGroupHolder.findResult(2)?.name ?: "")) StringDecoder.decode("") else StringDecoder.decode("")
            )
            viewModel.testGroupHolder.setSelectedLevel(2)
            showPreviewPanel()
        } else {
            viewModel.trackEvent(
                StringDecoder.decode(if (isPreviewVisible()) "" else ""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                hairstylistName = viewModel.localHairRepo.findResult(viewHelper.level)?.name ?: "",
                content = if (StringUtils.isNotEmpty(viewModel.localHairRepo.findResult(2)?.name ?: "")) StringDecoder.decode("") else StringDecoder.decode("")
            )
            showSlotResult(2)
        }
        viewHelper.applyLevel(2)
    }

    /**
     * Same flow as onOptionOneClick, for level 3.
     */
    private fun onOptionThreeClick() {
        if (!DebouncingUtils.isValid(DEBOUNCE_KEY, 300L)) return
        if (viewModel.isTestGroupEnabled()) {
            viewModel.trackEvent(
                StringDecoder.decode(if (isPreviewVisible()) "" else ""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                hairstylistName = viewModel.testGroupHolder.findResult(viewHelper.level)?.name ?: "",
                content = if (StringUtils.isNotEmpty(viewModel.testGroupHolder.findResult(3)?.name ?: "")) StringDecoder.decode("") else StringDecoder.decode("")
            )
            viewModel.testGroupHolder.setSelectedLevel(3)
            showPreviewPanel()
        } else {
            viewModel.trackEvent(
                StringDecoder.decode(if (isPreviewVisible()) "" else ""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                hairstylistName = viewModel.localHairRepo.findResult(viewHelper.level)?.name ?: "",
                content = if (StringUtils.isNotEmpty(viewModel.localHairRepo.findResult(3)?.name ?: "")) StringDecoder.decode("") else StringDecoder.decode("")
            )
            showSlotResult(3)
        }
        viewHelper.applyLevel(3)
    }

    // Pressing shows the original photo, releasing shows the result again
    private fun onPreviewTouch(view: View, event: MotionEvent): Boolean {
        // Only down and up are handled. On down, the cached copy of the original photo replaces
        // the result; on up, the current result is restored using the same empty-URL fallback as
        // the other result loads.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                ImageLoader.loadFile(binding.resultImage, viewModel.selectedMedia?.cacheFileName ?: "", 0)
            }
            MotionEvent.ACTION_UP -> {
                if (viewModel.isTestGroupEnabled()) {
                    viewModel.testGroupHolder.currentResult()?.let { result ->
                        result.resultUrl?.let { url ->
                            if (url.isEmpty()) {
                                ImageLoader.loadFile(binding.resultImage, viewModel.selectedMedia?.realPath ?: "", 0)
                            } else {
                                ImageLoader.loadUrl(binding.resultImage, url, 0)
                            }
                        }
                    }
                } else {
                    ImageLoader.loadUrl(binding.resultImage, viewModel.localHairRepo.currentPath() ?: "", 0)
                }
            }
        }
        // Returning true consumes the down event, which is needed for this view to receive the
        // matching up event.
        return true
    }

    private fun onBackClick() {
        onBackPressed()
    }

    /**
     * onBackPressed is deprecated on newer platform versions, and this override relies on it for
     * both the toolbar button and the system back key.
     */
    @Suppress("deprecation")
    override fun onBackPressed() {
        // The tracked name comes from the selected material in the test group, and otherwise from
        // the result at the helper's level. A missing name becomes an empty string.
        val hairName = if (viewModel.isTestGroupEnabled()) {
            viewModel.testGroupHolder.selectedMaterial()?.name ?: ""
        } else {
            viewModel.localHairRepo.findResult(viewHelper.level)?.name ?: ""
        }
        viewModel.trackEvent(
            StringDecoder.decode(if (isPreviewVisible()) "" else ""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            hairName
        )
        // While the preview panel is up, the manual dialog intercepts the first two back presses.
        // Example: the counter goes 0 to 1, then 1 to 2. The third press, or any press while the
        // selection panel is showing, leaves the screen.
        if (manualDialogCount < 2 && isPreviewVisible()) {
            manualDialogCount++
            HairChangeManualDialog.show(
                this, viewModel.gender,
                viewModel.selectedMedia?.faceShape ?: -1,
                object : HairChangeManualDialog.Listener {
                    override fun onClose() {
                        // This calls the superclass directly, bypassing this override, so closing
                        // the dialog exits without tracking again or reopening the dialog.
                        super@HairChangeExecVBAct.onBackPressed()
                    }

                    override fun onSelect(materialBean: MaterialBean) {
                        // In the test group, the selector is collapsed before the chosen material
                        // is unlocked.
                        if (viewModel.isTestGroupEnabled()) {
                            viewHelper.hideSelector()
                        }
                        viewModel.unlockWithMaterialId(materialBean)
                    }
                })
            return
        }
        super.onBackPressed()
    }
}
