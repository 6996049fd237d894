/*
 * Shows a full-screen popup that previews one picked image with its face-detection data and lets
 * the user close, confirm or change the image. onCreate starts the preview load and wires the
 * three buttons; each tap logs an analytics event tagged with the scene, calls one Callback method
 * and then dismisses the popup. Glide loads the image as a bitmap, and once it is ready the
 * preview view is resized to screen width at the image's aspect ratio. In the dual-face scene,
 * confirming is refused with a toast until a face is selected in the preview.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ScreenUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.elements.FaceSelectImageView
import unnamed.EventTracker2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.ToastUtil
import com.bumptech.glide.request.transition.Transition

/**
 *#Description: 图片人脸选择
 */
class ImgFaceSelectDialog(var mActivity: Activity,
                          var params: Params,
                          var callback: Callback) : BaseFullScreenPopupView(mActivity) {
    
    /**
     * Read once on first use, which happens in the Glide callback, and reused for every later
     * access.
     */
    val screenWidth: Int by lazy {
        ScreenUtils.getScreenWidth()
    }
    
    companion object {
        /**
         * Creates a new dialog and hands it to the XPopup builder, which attaches and displays it.
         */
        fun show(
            activity: Activity,
            params: Params,
            callback: Callback
        ) {
            XPopup.Builder(activity)
                .asCustom(ImgFaceSelectDialog(activity, params, callback))
                .show()
        }
    }
    
    /**
     * media supplies both the path Glide loads and the detect response the preview view uses;
     * scene tags every event and turns on the face-selection check.
     */
    data class Params(var media: LocalMedia, val scene: FunctionScene)
    
    /**
     * Each button tap calls exactly one of these and then dismisses, except a refused confirm,
     * which calls nothing.
     */
    interface Callback {
        fun onSure()
        fun onClose()
        fun onChange()
    }
    
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_image_face_select
    }
    
    override fun onCreate() {
        super.onCreate()
        
        loadPreview(params.media)
        
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker2.track(
                StringDecoder.decode(""),
                EventTracker2.createEvent(
                    StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    widget = StringDecoder.decode(""),
                    intent = StringDecoder.decode(""),
                    scene = SceneMapper.scene2Scene(params.scene)
                )
            )
            
            // The callback runs before dismiss, so it still sees the popup as open.
            callback.onClose()
            dismiss()
        }
        findViewById<ConstraintLayout>(R.id.clSure).setOnClickListener {
            EventTracker2.track(
                StringDecoder.decode(""),
                EventTracker2.createEvent(
                    StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    widget = StringDecoder.decode(""),
                    intent = StringDecoder.decode(""),
                    scene = SceneMapper.scene2Scene(params.scene)
                )
            )
            
            // Only the dual-face scene needs a chosen face; every other scene confirms at once.
            if (params.scene == FunctionScene.DUAL_FACE_IMG) {
                if (!findViewById<FaceSelectImageView>(R.id.imgPreView).hasSelectedFace()) {
                    ToastUtil.show(StringDecoder.decode(""), context)
                    // Returning here leaves the popup open and skips onSure, so the user can pick
                    // a face and tap again.
                    return@setOnClickListener
                }
            }
            
            callback.onSure()
            dismiss()
        }
        
        findViewById<ConstraintLayout>(R.id.clChange).setOnClickListener {
            EventTracker2.track(
                StringDecoder.decode(""),
                EventTracker2.createEvent(
                    StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    widget = StringDecoder.decode(""),
                    intent = StringDecoder.decode(""),
                    scene = SceneMapper.scene2Scene(params.scene)
                )
            )
            
            callback.onChange()
            dismiss()
        }
    }
    
    override fun onShow() {
        super.onShow()
        // Logged on each showing rather than in onCreate, so it tracks the popup actually
        // appearing.
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.createEvent(
                StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                intent = StringDecoder.decode(""),
                scene = SceneMapper.scene2Scene(params.scene)
            )
        )
    }
    
    private fun loadPreview(media: LocalMedia) {
        // Gives the view its detection data right away, before the bitmap arrives asynchronously.
        findViewById<FaceSelectImageView>(R.id.imgPreView).setImagePathAndDetectResponse(media.detectResponse)
        
        Glide.with(mActivity)
            .asBitmap()
            .load(media.path)
            .into(object : CustomTarget<Bitmap>() {
                // Nothing is released here, since the bitmap is not stored by this target.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
                
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    val width = resource.width
                    val height = resource.height
                    
                    // keep the image's aspect ratio at full screen width
                    val fixHeight = screenWidth * height / width
                    val layoutParams = findViewById<FaceSelectImageView>(R.id.imgPreView).layoutParams
                    layoutParams.width = screenWidth
                    layoutParams.height = fixHeight
                    findViewById<FaceSelectImageView>(R.id.imgPreView).layoutParams = layoutParams
                    // Detection data is applied again after the resize and before the bitmap is
                    // set.
                    findViewById<FaceSelectImageView>(R.id.imgPreView).setImagePathAndDetectResponse(media.detectResponse)
                    findViewById<FaceSelectImageView>(R.id.imgPreView)
                        .setImageBitmap(resource)
                }
            })
    }
}
