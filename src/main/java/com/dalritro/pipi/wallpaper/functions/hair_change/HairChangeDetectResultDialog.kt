/*
 * Shows a full-screen popup with the result of a face-shape detection: the photo, the detected
 * shape, a highlighted title and a list of recommended haircuts fetched from the network. The
 * companion show() builds the popup and cannot be closed by tapping outside it, and initView()
 * then wires everything up. initView() must assign binding before highlightFaceShape() and the
 * haircut request use it. The unlock button reports an event and opens the hair-change page at
 * once for VIP users. Other users open that page only after the VIP dialog reports success.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.lifecycle.lifecycleScope
import com.drake.net.Get
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogHairChangeDetectResultBinding
import com.dalritro.pipi.wallpaper.functions.hair_change.exec.HairChangeExecVBAct
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import kotlinx.coroutines.launch
import unnamed.AppInfo
import unnamed.ColorUtil
import unnamed.DialogCallback
import unnamed.FaceShapes
import unnamed.ImageLoader
import com.lxj.xpopup.XPopup
import unnamed.StatsReporter
import unnamed.StringDecoder
import unnamed.VipStatsManager

/**
 * Gender, media and page tag are fixed at construction and feed every stats event, the haircut
 * request and the hair-change page.
 */
class HairChangeDetectResultDialog(
    context: Context,
    private val gender: GenderEnum,
    private val detectedMedia: LocalMedia,
    private val pageTag: PageTag?
) : BaseFullScreenPopupView(context) {

    companion object {
        fun show(context: Context, gender: GenderEnum, detectedMedia: LocalMedia, pageTag: PageTag?) {

            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .asCustom(HairChangeDetectResultDialog(context, gender, detectedMedia, pageTag))
                .show()
        }
    }

    /**
     * Assigned in initView(). Reading it before then throws.
     */
    private lateinit var binding : DialogHairChangeDetectResultBinding

    override fun getImplLayoutId() = R.layout.dialog_hair_change_detect_result

    override fun initView() {
        val source = StringDecoder.decode("")

        // Called before binding is assigned, which works because reportEvent() only reads
        // constructor values.
        reportEvent(source)

        binding = DialogHairChangeDetectResultBinding.bind(popupImplView)

        ImageLoader.loadImage(binding.photoImage, detectedMedia.cacheFileName, 0)
        binding.closeButtonImage.setOnClickListener {
            reportEvent(StringDecoder.decode(""), StringDecoder.decode(""))
            retryDetect()
        }
        // The shape name comes from the media's faceShape value, formatted into a decoded
        // template.
        binding.faceShapeInfoText.text = String.format(StringDecoder.decode(""), FaceShapes.getName(detectedMedia.faceShape))
        binding.unlockButtonImage.setOnClickListener {
            startHairChange()
        }
        highlightFaceShape()
        loadRecommendedHaircuts()
    }


    /**
     * 高亮当前用户的脸型标题文本。
     */
    private fun highlightFaceShape() {
        val content = StringDecoder.decode("")
        val spannableString = SpannableString(content)
        // The span runs from the first marker's index up to and including the character at the
        // second marker's index. For example, markers at 3 and 5 give start 3 and exclusive end 6.
        val start = content.indexOf(StringDecoder.decode(""))
        val end = content.indexOf(StringDecoder.decode("")) + 1
        spannableString.setSpan(
            ForegroundColorSpan(ColorUtil.parseColor(StringDecoder.decode(""))),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.faceShapeHappinessTitleText.setText(spannableString)

    }


    /**
     * 启动发型更换流程。
     * 如果用户已经获取权益，则直接跳转至发型更换页面；否则，将显示VIP对话框。
     */
    private fun startHairChange() {
        reportEvent(StringDecoder.decode(""), StringDecoder.decode(""))

        if (AppInfo.isVip()) {
            openExecPage()
        } else {
            // The context cast requires this popup to be shown from an Activity. Otherwise it
            // throws ClassCastException.
            VipStatsManager.showVipDialog(
                context as Activity, VipViewCommon.Params(scene = FunctionScene.HAIR_CHANGE),
                object : DialogCallback {

                    override fun onSuccess() = openExecPage()
                }
            )
        }
    }

    private fun loadRecommendedHaircuts() {
        // The coroutine runs in this popup's lifecycleScope.
        lifecycleScope.launch {
            try {
                // The request path joins decoded segments with the gender code and the detected
                // face shape.
                val path = StringDecoder.decode("") + (StringDecoder.decode("") + gender.code) + (StringDecoder.decode("") + detectedMedia.faceShape)
                val resHaircuts = Get<List<String>>(path).await()
                binding.fitnessHaircutInfoText.text = resHaircuts.joinToString(StringDecoder.decode(""))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * When no result is given it defaults to an empty string. A null pageTag is sent as empty page
     * info.
     */
    private fun reportEvent(source: String, result: String = "") {
        StatsReporter.report(
            StringDecoder.decode(""),
            StatsReporter.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                result,
                source,
                userState = AppInfo.userState().code,
                pageInfo = pageTag?.info ?: "",
                genderCode = gender.code.toString()
            )
        )
    }

    private fun openExecPage() {
        // A null pageTag is replaced with an empty PageTag, so the hair-change page always
        // receives one.
        HairChangeExecVBAct.start(context, detectedMedia, gender, pageTag ?: PageTag(""))
    }
}
