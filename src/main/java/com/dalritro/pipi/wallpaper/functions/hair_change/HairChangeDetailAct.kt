/*
 * Shows a looping hairstyle preview for the chosen gender and lets the user pick a photo that
 * starts the hair change. start() passes the page tag in the intent. initView first makes sure a
 * gender is known, asking through a dialog when it is UNKNOWN, and then loads the preview. The
 * gender toggle reloads the preview. Tapping the set button or the preview opens a one-item media
 * picker, and a chosen item launches HairChangeExecAct. Gender is read and written only through
 * SpecialEffectsModuleHelper, and events are tracked on start, close, gender switch and photo
 * pick.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.SPUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.GenderSelectDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

import kotlinx.android.synthetic.main.activity_hair_change_detail.*

import unnamed.Callback2
import unnamed.EventTracker2
import com.bumptech.glide.Glide
import unnamed.IntentExtras
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import unnamed.StringDecoder
import unnamed.UserSession

/**
 * 换发型 选择图片的页面
 */
class HairChangeDetailAct : BaseActivity() {

    companion object {

        /**
         * One key is shared by both the set button and the preview image, so a tap on either
         * blocks the other for the debounce window.
         */
        private val debounceKey = StringDecoder.decode("")

        /**
         * No new-task flag is added, so context is expected to be an Activity.
         */
        fun start(context: Context, pageTag: PageTag) {
            val starter = Intent(context, HairChangeDetailAct::class.java)
            IntentExtras.putPageTag(starter, pageTag)
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Writes true under the decoded key every time the page is created, whatever value was
        // stored before.
        SPUtils.getInstance()
            .put(StringDecoder.decode(""), true)
    }

    override fun onStart() {
        // onStart runs on every return to the foreground, so this event can fire more than once
        // per visit; gender comes from UserSession while darktide carries this page's gender, and
        // the two may differ.
        super.onStart()
        // 【Event】记录事件
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                itemId = StringDecoder.decode(""),
                itemName = pageTag?.info ?: "",
                houseId = StringDecoder.decode(""),
                houseName = "",
                gender = UserSession.getGender().code,
                execCreatorType = StringDecoder.decode(""),
                darktide = getGender().code.toString()
            )
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_hair_change_detail
    }

    override fun initData() {
        super.initData()
    }

    override fun initView() {
        super.initView()

        // The preview asset paths depend on the gender, so when it is UNKNOWN the preview is
        // loaded only after the dialog callback stores a choice.
        if (getGender() == GenderEnum.UNKNOWN) {
            GenderSelectDialog.show(this, object : Callback2<GenderEnum> {
                override fun call(any: GenderEnum) {
                    setGender(any)
                    loadHairPreview()
                }
            })
        } else {
            loadHairPreview()
        }

    }

    override fun initObservers() {
        super.initObservers()

        ivClose.setOnClickListener {
            // 【Event】记录事件
            EventTracker2.track(
                StringDecoder.decode(""),
                EventTracker2.buildParams(
                    itemId = StringDecoder.decode(""),
                    itemName = pageTag?.info ?: "",
                    houseId = StringDecoder.decode(""),
                    houseName = StringDecoder.decode(""),
                    gender = UserSession.getGender().code,
                    execCreatorType = StringDecoder.decode(""),
                    darktide = getGender().code.toString()
                )
            )
            // The close event is sent before finish() so that it still carries this page's tag and
            // gender.
            finish()
        }

        // 换性别
        ivChangeGender.setOnClickListener {
            // BOY becomes GIRL, and any other value (GIRL or UNKNOWN) becomes BOY. The new gender
            // is stored before the reload and the event, so both of those use it.
            setGender(if (getGender() == GenderEnum.BOY) GenderEnum.GIRL else GenderEnum.BOY)
            loadHairPreview()
            // 【Event】记录事件
            EventTracker2.track(
                StringDecoder.decode(""),
                EventTracker2.buildParams(
                    itemId = StringDecoder.decode(""),
                    itemName = pageTag?.info ?: "",
                    houseId = StringDecoder.decode(""),
                    houseName = StringDecoder.decode(""),
                    gender = UserSession.getGender().code,
                    execCreatorType = StringDecoder.decode(""),
                    darktide = getGender().code.toString()
                )
            )
        }

        // 立即设置
        ivSet.setOnClickListener {
            // Both tap targets go through the same debounced picker.
            openMaterialPicker()
        }

        // 做头
        ivImage.setOnClickListener {
            openMaterialPicker()
        }

    }

    /**
     * 加载头发预览图
     * */
    private fun loadHairPreview() {
        // The toggle button shows gender_0 for BOY and gender_1 for every other gender.
        Glide.with(this)
            .load(
                if (getGender() == GenderEnum.BOY) {
                    R.mipmap.img_hair_change_detail_gender_0
                } else {
                    R.mipmap.img_hair_change_detail_gender_1
                }
            )
            .into(ivChangeGender)

        // The JSON file and the images folder are both built from this one base path, so they
        // always come from the same gender's directory.
        val lottieAssetPath = StringDecoder.decode("") +
                if (getGender() == GenderEnum.BOY) {
                    StringDecoder.decode("")
                } else {
                    StringDecoder.decode("")
                }

        val jsonFilePath = lottieAssetPath + StringDecoder.decode("")
        val imagesFolderPath = lottieAssetPath + StringDecoder.decode("")

        // The composition is parsed asynchronously, and playback starts only when the success
        // listener receives it. Until then ivImage keeps whatever it showed before.
        LottieCompositionFactory.fromAsset(this, jsonFilePath)
            .addListener {
                playLottieAnimation(imagesFolderPath, it)
            }
    }

    /**
     * 设置 lottie 动画
     * */
    private fun playLottieAnimation(imagesFolderPath: String, composition: LottieComposition) {
        // The images folder is set before the composition so that the composition's image assets
        // resolve from the matching directory.
        ivImage.setImageAssetsFolder(imagesFolderPath)
        ivImage.setComposition(composition)
        // -1 repeats forever, and resetting progress to 0 restarts the loop from the first frame
        // after a gender switch.
        ivImage.setRepeatCount(-1)
        ivImage.setProgress(0f)
        ivImage.playAnimation()
    }

    /**
     * 选择图片后进入换发型页面
     * */
    private fun openMaterialPicker() {
        // 防重复点击
        if (DebouncingUtils.isValid(debounceKey, 800)) {
            // 【Event】记录事件
            EventTracker2.track(
                StringDecoder.decode(""),
                EventTracker2.buildParams(
                    itemId = StringDecoder.decode(""),
                    itemName = pageTag?.info ?: "",
                    houseId = StringDecoder.decode(""),
                    houseName = StringDecoder.decode(""),
                    gender = UserSession.getGender().code,
                    execCreatorType = StringDecoder.decode(""),
                    darktide = getGender().code.toString()
                )
            )

            // DebouncingUtils.isValid admits a call only if the key was not used in the last 800
            // ms; a second tap within that window is dropped along with its event. The picker asks
            // for exactly one item in the HAIR_CHANGE scene, using an empty MaterialBean.
            SpecialEffectsModuleHelper.selectMedia(
                this,
                MaterialBean(),
                FunctionScene.HAIR_CHANGE,
                1,
                object : SpecialEffectsModuleHelper.MediaPickCallback {
                    override fun onMediaSelected(media: LocalMedia) {
                        // The gender is read at the moment of selection, and a missing page tag is
                        // replaced with PageTag("").
                        HairChangeExecAct.start(
                            this@HairChangeDetailAct,
                            media,
                            getGender(),
                            pageTag = pageTag ?: PageTag("")
                        )
                    }

                    // Cancelling leaves the user on this page with nothing changed.
                    override fun onCancel() {}
                }
            )
        }
    }

    /**
     * 获取性别
     * */
    private fun getGender(): GenderEnum {
        // Gender lives in SpecialEffectsModuleHelper rather than in a field here, so every read on
        // this page, event params included, sees the latest setGender call.
        return SpecialEffectsModuleHelper.getGender()
    }

    /**
     * 设置性别
     * */
    private fun setGender(gender: GenderEnum) {
        SpecialEffectsModuleHelper.setGender(gender)
    }

}
