/*
 * Lets the user pick one of three hair-change levels for a photo, make the result for the chosen
 * level, compare it with the original, save it, and be asked to stay when leaving while a level is
 * still locked. The activity keeps the photo from its launch intent and passes user actions to
 * HairChangeExecPresenter. The presenter answers through the HairChangeListener callbacks:
 * showLocked, showResult, onMakingStateChanged, onSaveSuccess and onSaveFailed. Selection state
 * lives in the presenter (selectedBean, firstBean, secondBean and thirdBean), and each level
 * choice pairs presenter.selectItem(index) with changeHairViewHelper.highlightLevel(index + 1).
 * Most actions also send an EventTracker2 event built from the selected bean and the page tag.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.dialog.MakeSuccess4FirstDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.HairChangeMakingLoading
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.Retain4CloseDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.SaveSuccessDialog

import unnamed.AdLoader2
import unnamed.ChangeHairViewHelper
import unnamed.EventTracker2
import unnamed.HairChangeListener
import com.bumptech.glide.Glide
import unnamed.IntentExtras
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder
import unnamed.UserSession

class HairChangeExecAct : BaseActivity(), HairChangeListener{

    companion object{

        @JvmField
        val debounceKey = StringDecoder.decode("")

        /**
         * Packs the page tag, the photo and the gender's code (not the enum itself) into the
         * intent. localMedia reads the photo back with getParcelableExtra, so the extra key used
         * here and the one read there must stay in step.
         */
        fun start(context: Context, media: LocalMedia, ge: GenderEnum, pageTag: PageTag) {
            val intent = Intent(
                context,
                HairChangeExecAct::class.java
            )
            IntentExtras.putPageTag(intent, pageTag)
            intent.putExtra(StringDecoder.decode(""), media)
            intent.putExtra(StringDecoder.decode(""), ge.code)
            context.startActivity(intent)
        }
    }

    /**
     * Created lazily on first use and bound to this activity.
     */
    private val changeHairViewHelper by lazy { ChangeHairViewHelper(this) }

    /**
     * The listener is attached when the presenter is first created, so every presenter callback
     * reaches this activity until onDestroy detaches it.
     */
    private val presenter by lazy { HairChangeExecPresenter().also { it.setListener(this) } }

    /** 接收传入的图片资源 */
    private val localMedia by lazy {
        // Null when the extra is missing. Each reader handles that case: the make click and
        // onRetain return early, the preview load is skipped, and the compare and loading views
        // get an empty path or a null photo.
        intent.getParcelableExtra<LocalMedia>(
            StringDecoder.decode("")
        )
    }

    override fun initView() {
        super.initView()
        // Lets the presenter pick up the gender so that later events and dialogs can read it
        // through presenter.getGender().
        presenter.readGenderFromIntent(this)
    }

    override fun initListener() {
        super.initListener()
    }

    override fun initData() {
        super.initData()
        // Starts on the first item, index 0, and highlights it as level 1, so a bean is already
        // selected before any click handler reads presenter.selectedBean.
        presenter.selectItem(0)
        changeHairViewHelper.highlightLevel(1)
        // The preview image is loaded only when both the photo and its path are non-null.
        localMedia?.path?.let {
            Glide.with(this)
                .load(it)
                .into(findViewById(R.id.imgPreView))
        }
        changeHairViewHelper.reset()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initObservers() {
        super.initObservers()
        // Debounced with a single 800 ms window. The handler returns before tracking when there is
        // no photo, so a click without a photo neither starts the unlock nor sends an event.
        ClickUtils.applySingleDebouncing(findViewById<TextView>(R.id.tvMake), 800L) {
            val localMediaValue = localMedia ?: return@applySingleDebouncing
            presenter.unlockSelectedHair(this, localMediaValue)
            EventTracker2.track(
                StringDecoder.decode(""),
                EventTracker2.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    presenter.selectedBean.extName,
                    gender = UserSession.getGender().code,
                    fromScene = pageTag?.info ?: "",
                    genderMan = presenter.getGender().toString()
                )
            )
        }
        // Material id and name fall back to empty strings when the selected bean has no result
        // yet.
        ClickUtils.applySingleDebouncing(findViewById<ImageView>(R.id.ivSave), 800L) {
            EventTracker2.track(
                StringDecoder.decode(""),
                EventTracker2.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    presenter.selectedBean.extName,
                    gender = UserSession.getGender().code,
                    materialId = presenter.selectedBean.hairResultBean?.materialId ?: "",
                    fromScene = pageTag?.info ?: "",
                    materialName = presenter.selectedBean.hairResultBean?.name ?: "",
                    genderMan = presenter.getGender().toString()
                )
            )
            // This is paired with AdLoader2.dismiss in onSaveSuccess and onSaveFailed, which the
            // presenter calls once the save started on the next line finishes.
            AdLoader2.show(StringDecoder.decode(""))
            presenter.saveSelectedResult(this)
        }

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            // The close button goes through onBackRequested instead of finishing directly, so the
            // exit event and the retain dialog check still run.
            onBackRequested()
        }
        findViewById<ImageView>(R.id.imgLevel1).setOnClickListener {
            // The event is sent before selectItem runs, so its current-item fields still describe
            // the previously selected bean. For example, with level 2 selected, tapping level 1
            // tracks level 2's extName as the current item and firstBean's name as the recommended
            // one.
            if(DebouncingUtils.isValid(debounceKey, 300) ){
                EventTracker2.track(
                    StringDecoder.decode(""),
                    EventTracker2.buildParams(
                        StringDecoder.decode(""),
                        StringDecoder.decode(if (presenter.selectedBean.isUnlock) "" else ""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        presenter.selectedBean.extName,
                        gender = UserSession.getGender().code,
                        materialId = presenter.selectedBean.hairResultBean?.materialId ?: "",
                        fromScene = pageTag?.info ?: "",
                        recommendName = presenter.firstBean.extName,
                        materialName = presenter.selectedBean.hairResultBean?.name ?: "",
                        genderMan = presenter.getGender().toString(),
                        recommendUnlockState = StringDecoder.decode(if (presenter.firstBean.isUnlock) "" else "")
                    )
                )
                // Index 0 corresponds to level 1; the level 2 and level 3 handlers use the same
                // offset.
                presenter.selectItem(0)
                changeHairViewHelper.highlightLevel(1)
            }
        }
        findViewById<ImageView>(R.id.imgLevel2).setOnClickListener{
            if(DebouncingUtils.isValid(debounceKey, 300) ){
                EventTracker2.track(
                    StringDecoder.decode(""),
                    EventTracker2.buildParams(
                        StringDecoder.decode(""),
                        StringDecoder.decode(if (presenter.selectedBean.isUnlock) "" else ""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        presenter.selectedBean.extName,
                        gender = UserSession.getGender().code,
                        materialId = presenter.selectedBean.hairResultBean?.materialId ?: "",
                        fromScene = pageTag?.info ?: "",
                        recommendName = presenter.secondBean.extName,
                        materialName = presenter.selectedBean.hairResultBean?.name ?: "",
                        genderMan = presenter.getGender().toString(),
                        recommendUnlockState = StringDecoder.decode(if (presenter.secondBean.isUnlock) "" else "")
                    )
                )
                // Index 1 is level 2; here the recommended name and unlock state come from
                // secondBean.
                presenter.selectItem(1)
                changeHairViewHelper.highlightLevel(2)
            }
        }
        findViewById<ImageView>(R.id.imgLevel3).setOnClickListener{
            if(DebouncingUtils.isValid(debounceKey, 300) ){
                EventTracker2.track(
                    StringDecoder.decode(""),
                    EventTracker2.buildParams(
                        StringDecoder.decode(""),
                        StringDecoder.decode(if (presenter.selectedBean.isUnlock) "" else ""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        presenter.selectedBean.extName,
                        gender = UserSession.getGender().code,
                        materialId = presenter.selectedBean.hairResultBean?.materialId ?: "",
                        fromScene = pageTag?.info ?: "",
                        recommendName = presenter.thirdBean.extName,
                        materialName = presenter.selectedBean.hairResultBean?.name ?: "",
                        genderMan = presenter.getGender().toString(),
                        recommendUnlockState = StringDecoder.decode(if (presenter.thirdBean.isUnlock) "" else "")
                    )
                )
                // Index 2 is level 3; here the recommended name and unlock state come from
                // thirdBean.
                presenter.selectItem(2)
                changeHairViewHelper.highlightLevel(3)
            }
        }
        // 按住查看原图，松开恢复效果图
        findViewById<ImageView>(R.id.imgCheckOriginHair).setOnTouchListener { v, event ->
            when(event.action){
                // Pressing the button shows the original photo in imgResult, and an empty path is
                // loaded if there is no photo.
                MotionEvent.ACTION_DOWN -> {
                    Glide.with(this)
                        .load(localMedia?.path ?: "")
                        .into(findViewById(R.id.imgResult))
                }
                // Releasing the button reloads the selected bean's result URL. Actions other than
                // press and release leave the image as it is.
                MotionEvent.ACTION_UP -> {
                    Glide.with(this)
                        .load(presenter.selectedBean.hairResultBean?.resultUrl ?: "")
                        .into(findViewById(R.id.imgResult))
                }
            }

            // Returning true consumes ACTION_DOWN, which Android requires before it delivers the
            // later ACTION_UP to this listener.
            return@setOnTouchListener true
        }
    }


    /**
     * Shows the locked state, which is the reverse of showResult: the save button and result panel
     * are hidden and the effect panel is shown.
     */
    override fun showLocked(bean: HairChangeBean) {
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                null,
                StringDecoder.decode(""),
                bean.extName,
                gender = UserSession.getGender().code,
                fromScene = pageTag?.info ?: "",
                genderMan = presenter.getGender().toString()
            )
        )
        // Hiding ivSave keeps the save action out of reach while the selected level has no result.
        findViewById<ImageView>(R.id.ivSave).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.clEffect).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.clResult).visibility = View.GONE
    }

    /**
     * Shows the finished state: the save button and result panel are visible, the effect panel is
     * hidden, the result image is loaded, and the level hints are refreshed.
     */
    override fun showResult(bean: HairChangeBean) {

        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                null,
                StringDecoder.decode(""),
                bean.extName,
                gender = UserSession.getGender().code,
                materialId = bean.hairResultBean?.materialId ?: "",
                fromScene = pageTag?.info ?: "",
                genderMan = presenter.getGender().toString()
            )
        )

        findViewById<ImageView>(R.id.ivSave).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.clEffect).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.clResult).visibility = View.VISIBLE

        // Loads an empty path when the bean has no result.
        Glide.with(this)
            .load(bean.hairResultBean?.resultUrl ?: "")
            .into(findViewById(R.id.imgResult))

        updateLevelHints()

    }

    /**
     * Shows the hint image for the next level to unlock when that level is 2 or 3. A null bean or
     * level 1 changes nothing. This method only ever makes hints visible and never hides them
     * again.
     */
    private fun updateLevelHints() {
        val nextUnlock = presenter.getNextUnlockBean()
        when (nextUnlock?.level) {
            2 -> findViewById<ImageView>(R.id.imgHintLevel2).visibility = View.VISIBLE
            3 -> findViewById<ImageView>(R.id.imgHintLevel3).visibility = View.VISIBLE
        }
    }

    override fun onSaveSuccess(bean: HairChangeBean) {
        AdLoader2.dismiss()
        // A fallback PageTag is built when the activity has none, so the dialog always receives a
        // non-null tag.
        val justBeforeShowPageInfo = pageTag ?: PageTag("")
        // The dialog is built from presenter.selectedBean, not from the bean argument.
        SaveSuccessDialog.show(
            this,
            SaveSuccessDialog.ParamsBean(
                presenter.selectedBean,
                presenter.selectedBean.isFree,
                justBeforeShowPageInfo,
                presenter.getGender()
            )
        )
    }

    /**
     * The ad view is closed and a short toast is shown. The error value is not shown to the user.
     */
    override fun onSaveFailed(bean: HairChangeBean, e: MediaSaveError) {
        AdLoader2.dismiss()
        ToastUtils.showShort(StringDecoder.decode(""))
    }

    override fun onMakingStateChanged(message: MakingMessage) {
        // Only states 1, 3 and -1 are handled; any other state does nothing here.
        when(message.state){
            // Opens the making dialog with the photo (possibly null) and the free flag carried in
            // the message. When the dialog reports completion, presenter.reset() is called.
            1 -> {
                val justBeforeShowPageInfo = pageTag ?: PageTag("")
                HairChangeMakingLoading.show(
                    this,
                    HairChangeMakingLoading.ParamsBean(
                        localMedia,
                        presenter.selectedBean,
                        message.isFree,
                        justBeforeShowPageInfo,
                        presenter.getGender()
                    ),
                    object : HairChangeMakingLoading.LoadingCallback{
                        override fun onComplete() {
                            presenter.reset()
                        }
                    }
                )
            }
            // Closes the making dialog and shows the success dialog for the hair-change scene.
            3 -> {
                HairChangeMakingLoading.dismiss()
                SpecialEffectsModuleHelper.showSuccess(
                    MakeSuccess4FirstDialog.Params(FunctionScene.HAIR_CHANGE)
                )
            }
            -1 -> {
                // Closes the making dialog without showing a success dialog.
                HairChangeMakingLoading.dismiss()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_hair_change_exec
    }

    fun onProgress(progress: Int) {
    }


    /**
     * Sends one of two exit events, chosen by whether the selected bean is unlocked; only the
     * unlocked case adds free state, material id and name. After that it either leaves the screen
     * or offers the retain dialog.
     */
    private fun onBackRequested() {
        val selectedBean = presenter.selectedBean
        if(selectedBean.isUnlock){
            EventTracker2.track(
                StringDecoder.decode(""),
                EventTracker2.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    selectedBean.extName,
                    freeState = StringDecoder.decode(if (selectedBean.isFree) "" else ""),
                    gender = UserSession.getGender().code,
                    materialId = selectedBean.hairResultBean?.materialId ?: "",
                    fromScene = pageTag?.info ?: "",
                    materialName = selectedBean.hairResultBean?.name ?: "",
                    genderMan = presenter.getGender().toString()
                )
            )
        }else{
            EventTracker2.track(
                StringDecoder.decode(""),
                EventTracker2.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    selectedBean.extName,
                    gender = UserSession.getGender().code,
                    fromScene = pageTag?.info ?: "",
                    genderMan = presenter.getGender().toString()
                )
            )
        }

        // With no locked level left the screen closes at once. Otherwise the retain dialog offers
        // the next level to unlock, together with the names of the levels already unlocked.
        val nextUnlockBean = presenter.getNextUnlockBean()
        if(nextUnlockBean == null){
            onBackPressed()
        }else{
            XPopup.Builder(this)
                .asCustom(Retain4CloseDialog(this, Retain4CloseDialog.ParamsBean(
                    presenter.selectedBean,
                    presenter.selectedBean.isFree,
                    pageTag ?: PageTag(""),
                    presenter.getGender(),
                    presenter.getUnlockedNames(),
                    nextUnlockBean
                ), object : Retain4CloseDialog.CloseCallback{
                    override fun close() {
                        // The dialog's close path is the only route from the retain dialog to
                        // onBackPressed.
                        onBackPressed()
                    }

                    override fun onRetain() {
                        // Turns the bean's 1-based level into the 0-based item index and
                        // highlights that level. For example, level 3 selects item 2 and
                        // highlights 3. Any other level leaves the selection unchanged.
                        when(nextUnlockBean.level){
                            1 -> {
                                presenter.selectItem(0)
                                changeHairViewHelper.highlightLevel(1)
                            }
                            2 -> {
                                presenter.selectItem(1)
                                changeHairViewHelper.highlightLevel(2)
                            }
                            3 -> {
                                presenter.selectItem(2)
                                changeHairViewHelper.highlightLevel(3)
                            }
                        }

                        // This return leaves only onRetain, so with no photo the level switch
                        // above still happens but no unlock starts.
                        val localMediaValue = localMedia ?: return
                        presenter.unlockSelectedHair(this@HairChangeExecAct, localMediaValue)
                    }
                }))
                .show()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching after super.onDestroy stops the presenter from calling back into this
        // destroyed activity.
        presenter.detachListener()
    }
}
