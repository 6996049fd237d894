/*
 * Lets the user type a short name that is drawn over a material's image, then saves the drawn view
 * to the gallery. The material arrives as a Parcelable extra and is kept on the view model. A
 * lifecycle coroutine styles the avatar view from the material's info and applies a custom font
 * from the view model when one loads. Each edit of the filtered, length-capped input is mirrored
 * to the avatar view. Saving runs in order: an empty check, a VIP gate, a permission request
 * turned into a suspend call, drawing the view into a bitmap, writing it on the IO dispatcher,
 * then a toast or an error report.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.edit

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.brimelor.base.helper.PermissionHelper
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.setThrottledClickListener
import com.dalritro.pipi.wallpaper.databinding.ActivityLastNameAvatarEditBinding
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import unnamed.DimensionHelper
import unnamed.ErrorHelper
import unnamed.EventTracker2
import kotlinx.coroutines.Dispatchers
import unnamed.KeyboardHelper
import unnamed.MediaSaver2
import unnamed.StringDecoder
import unnamed.ToastHelper
import unnamed.UserSession
import unnamed.ValueHelper
import unnamed.VipStateHelper

/**
 * The binding and viewModel used throughout come from the base class, typed by these two
 * parameters.
 */
class LastNameAvatarEditActivity : BaseNatureActivity<ActivityLastNameAvatarEditBinding, LastNameAvatarEditVM>() {

    companion object Launcher {

        private val EXTRA_MATERIAL =
            StringDecoder.decode("")

        /**
         * One cap shared by LengthFilter, the afterTextChanged check and the cursor position;
         * pasting seven allowed characters into an empty field keeps only the first five.
         */
        private const val MAX_NAME_LENGTH = 5

        fun start(context: Context, material: LastNameAvatarMaterial) {
            val intent = Intent(context, LastNameAvatarEditActivity::class.java).apply {
                putExtra(
                    StringDecoder.decode(""),
                    material
                )
            }
            context.startActivity(intent)
        }
    }

    override fun isStatusBarLightMode(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 防截屏
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        // The material can be null when the extra is absent, so later reads use safe calls and the
        // styling coroutine returns early.
        viewModel.material =
            intent.getParcelableExtra(EXTRA_MATERIAL)

        binding.previewName.text = viewModel.material?.name ?: StringDecoder.decode("")

        trackEvent(
            action = StringDecoder.decode("")
        )
        viewModel.attach(this)

        binding.backButton.setOnClickListener {
            onBackPressed()
        }
        binding.saveButton.setThrottledClickListener {
            onClickSave()
        }

        // Setup runs in lifecycleScope, so it is cancelled if the activity is destroyed before the
        // image or font finishes loading.
        lifecycleScope.launch {
            binding.avatarView.let { avatarView ->
                val material = viewModel.material ?: return@launch
                avatarView.loadImage(material.baseImgUrl)
                avatarView.setRect(
                    material.info.x,
                    material.info.y,
                    material.info.w,
                    material.info.h
                )
                avatarView.setStroke(
                    DimensionHelper.dpToPx(material.info.strokeWidth, avatarView.context),
                    ValueHelper.parseColor(material.info.strokeColor)
                )
                avatarView.setFontColor(ValueHelper.parseColor(material.info.fontColor))
                avatarView.setShadow(
                    5f,
                    2f,
                    2f,
                    ValueHelper.parseColor(material.info.shadowColor)
                )
                // The font is applied only when loadFont gives a file; otherwise the view keeps
                // its current font.
                if (ValueHelper.hasResourceUrl(material.resourceUrl)) {
                    viewModel.loadFont()?.let {
                        avatarView.setCustomFont(it.absolutePath)
                    }
                }
            }
        }

        // Tapping the preview opens the keyboard on the name field, so the user edits the preview
        // through the input.
        binding.avatarView.setOnClickListener {
            KeyboardHelper.showKeyboard(binding.nameInput)
        }

        binding.nameInput.apply {
            // Filters run in array order: NameInputFilter may drop the whole inserted chunk first,
            // and only what passes is then trimmed by LengthFilter.
            filters = arrayOf(
                NameInputFilter(),
                InputFilter.LengthFilter(MAX_NAME_LENGTH)
            )
            // Gaining focus and clicking are tracked as separate events, so one tap can record
            // both.
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    trackEvent(
                        buttonName = StringDecoder.decode(""),
                        action = StringDecoder.decode("")
                    )
                }
            }
            setOnClickListener {
                trackEvent(
                    buttonName = StringDecoder.decode(""),
                    action = StringDecoder.decode("")
                )
            }
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Every change, including deleting to an empty field, is pushed to the avatar
                // view, so the preview always matches the field.
                override fun afterTextChanged(editable: Editable?) {
                    editable?.toString()?.let { text ->
                        if (text.length > MAX_NAME_LENGTH) {
                            text.substring(0, MAX_NAME_LENGTH)
                            binding.nameInput.setText(text)
                            binding.nameInput.setSelection(MAX_NAME_LENGTH)
                        }
                        binding.avatarView.setText(text)
                    }
                }
            })
        }
    }

    /**
     * The event is tracked before any check, and the VIP gate comes before the permission request,
     * so a non-VIP user never sees the permission prompt.
     */
    private fun onClickSave() {
        trackEvent(
            buttonName = StringDecoder.decode(""),
            action = StringDecoder.decode("")
        )
        if (binding.nameInput.text.isEmpty()) {
            ToastHelper.showToast(this, StringDecoder.decode(""))
            return
        }

        if (UserSession.isVip().not()) {
            VipStateHelper.showVipDialog(
                this, VipViewCommon.VipParams(
                    scene = VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                    functionScene = FunctionScene.LAST_NAME_AVATAR,
                )
            )
            return
        }

        // The coroutine waits for the permission callback; denial shows a toast and nothing is
        // saved.
        lifecycleScope.launch {
            val permission = requestPermission()
            if (permission.not()) {
                Toast.makeText(this@LastNameAvatarEditActivity, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
                return@launch
            }
            execSave()
        }
    }

    /**
     * Drawing stays on lifecycleScope's main dispatcher because views must be drawn on the UI
     * thread; only the write to storage moves to IO.
     */
    private fun execSave() {
        lifecycleScope.launch {
            val bitmap = binding.avatarView.drawViewToBitmap()
            if (saveBitmap(bitmap)) {
                Toast.makeText(this@LastNameAvatarEditActivity, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
            } else {
                ErrorHelper.reportError(StringDecoder.decode(""), this@LastNameAvatarEditActivity)
            }
        }
    }

    /**
     * The bitmap takes the view's laid-out size. Clearing with color 0 in CLEAR mode leaves every
     * pixel transparent, so any area the view does not paint stays transparent in the ARGB_8888
     * output.
     */
    private fun View.drawViewToBitmap(): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(0, PorterDuff.Mode.CLEAR)
        draw(canvas)
        return bitmap
    }

    /**
     * Turns PermissionHelper's callback into a Boolean: true on onGranted, false on onDenied. The
     * caller stays suspended until one of them fires.
     */
    private suspend fun requestPermission(): Boolean {
        return suspendCoroutine { cont ->
            PermissionHelper.requestPermission4RW(
                this,
                params = PermissionHelper.Params(
                    FunctionScene.LAST_NAME_AVATAR,
                    PageTag(StringDecoder.decode(""))
                ),
                callback = object : PermissionHelper.PermissionCallback {
                    override fun onDenied() {
                        cont.resume(false)
                    }

                    override fun onGranted() {
                        cont.resume(true)
                    }
                }
            )
        }
    }

    /**
     * MediaSaver2 runs on the IO dispatcher. Any Exception it throws becomes false, which execSave
     * reports through ErrorHelper instead of showing the success toast.
     */
    private suspend fun saveBitmap(bitmap: Bitmap): Boolean {
        return suspendCoroutine { cont ->
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    MediaSaver2.saveBitmapToGallery(this@LastNameAvatarEditActivity, bitmap)
                    cont.resume(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                    cont.resume(false)
                }
            }
        }
    }

    /**
     * The back event is tracked after the superclass handles back navigation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        trackEvent(
            buttonName = StringDecoder.decode(""),
            action = StringDecoder.decode("")
        )
    }

    /**
     * Returning "" drops the inserted text and null keeps it. The pattern must match the whole
     * inserted chunk, so a paste containing one disallowed character is rejected entirely. On
     * deletion the source is empty, and either return value leaves the deletion unchanged.
     */
    class NameInputFilter : InputFilter {
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            val pattern = Regex(StringDecoder.decode(""))

            // 如果输入的字符不在允许的范围内，返回空字符串（即拒绝该字符）
            return if (source != null && !pattern.matches(source)) {
                ""
            } else {
                null // 允许输入
            }
        }
    }

    /**
     * Page-level events such as the opening one leave buttonName at its default. Every event
     * carries the material's name, or an empty name when no material was received.
     */
    private fun trackEvent(buttonName: String = "", action: String) {
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                function = StringDecoder.decode(""),
                page = StringDecoder.decode(""),
                buttonName = buttonName,
                action = action,
                name = viewModel.material?.name.orEmpty(),
            )
        )
    }
}
