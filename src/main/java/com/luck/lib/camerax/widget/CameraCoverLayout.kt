/*
 * Inflates the camera cover layout into itself and turns taps on its gallery, camera-switch,
 * capture, confirm and cancel controls into calls on one CameraBottomListener. Child views are
 * looked up lazily, and init first touches them after inflating, so the lookups find the inflated
 * children. The preview frame's image is sized once to the screen width and a calculated height.
 * showPreview and hidePreview toggle that frame, and confirm and cancel are ignored while it is
 * not visible.
 */
package com.luck.lib.camerax.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.luck.lib.camerax.R
import com.noober.background.view.BLTextView
import unnamed.DimenUtils
import unnamed.SizeUtils2

class CameraCoverLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    interface CameraBottomListener {
        fun onGallery()
        fun onCapture()
        fun onCancel()
        fun onConfirm()
        fun onSwitchCamera()
    }

    /**
     * Each lazy resolves its child on first use and keeps that instance afterwards; none may be
     * read before the inflate in init.
     */
    private val galleryView = lazy { findViewById<ImageView>(R.id.ivGallery) }
    private val faceToggleView = lazy { findViewById<ImageView>(R.id.ivFaceToggle) }
    private val cameraBtnView = lazy { findViewById<CameraButton>(R.id.cameraBtn) }
    private val previewLayout = lazy { findViewById<FrameLayout>(R.id.clPreview) }
    private var cameraBottomListener: CameraBottomListener? = null

    private val cameraBtn: CameraButton get() = cameraBtnView.value
    private val clPreview: FrameLayout get() = previewLayout.value
    private val ivFaceToggle: ImageView get() = faceToggleView.value
    private val ivGallery: ImageView get() = galleryView.value

    init {
        LayoutInflater.from(context).inflate(
            R.layout.layout_camera_cover, this
        )
        val width = DimenUtils.getScreenWidth(context)
        val height = DimenUtils.getScreenHeight(context)
        val previewHeight = SizeUtils2.calculatePreviewHeight(width, height)
        // Gives the preview image an exact size: screen width by the height SizeUtils2 derives
        // from the screen's width and height, the same calculation CameraPreviewContainer applies
        // to its measured size.
        clPreview.findViewById<ImageView>(R.id.ivPreview).layoutParams = FrameLayout.LayoutParams(
            width, previewHeight,
        )
        ivGallery.setOnClickListener {
            onGalleryClicked(it)
        }
        ivFaceToggle.setOnClickListener {
            onFaceToggleClicked(it)
        }
        // Capture comes through CameraButton's own listener rather than a click listener, so the
        // button's debounce and enabled check apply before onCapture is forwarded.
        cameraBtn.setListener(object : CameraButton.CaptureListener {
            override fun onCapture() {
                cameraBottomListener?.onCapture()
            }
        })

        clPreview.findViewById<BLTextView>(R.id.tvConfirm).setOnClickListener {
            onConfirmClicked(it)
        }
        clPreview.findViewById<BLTextView>(R.id.tvCancel).setOnClickListener {
            onCancelClicked(it)
        }
    }

    fun getPreviewImageView(): ImageView {
        return clPreview.findViewById<ImageView>(R.id.ivPreview)
    }

    fun setButtonCaptureEnabled(enabled: Boolean) {
        cameraBtn.setButtonCaptureEnabled(enabled)
    }

    private fun onConfirmClicked(it: View) {
        // Confirm acts only while the preview frame is shown, so a tap after hidePreview does
        // nothing.
        if (clPreview.visibility != View.VISIBLE) {
            return
        }
        cameraBottomListener?.onConfirm()
    }

    private fun onFaceToggleClicked(it: View) {
        cameraBottomListener?.onSwitchCamera()
    }

    private fun onGalleryClicked(it: View) {
        cameraBottomListener?.onGallery()
    }

    private fun onCancelClicked(it: View) {
        if (clPreview.visibility != View.VISIBLE) {
            return
        }
        cameraBottomListener?.onCancel()
    }

    fun setCameraBottomListener(listener: CameraBottomListener) {
        this.cameraBottomListener = listener
    }

    fun hidePreview() {
        clPreview.visibility = View.GONE
    }

    fun showPreview() {
        clPreview.visibility = View.VISIBLE
    }

    val viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Memoizes findViewById by id, storing only hits; entries stay until clearViewCache, even if
     * the view leaves the layout.
     */
    fun findCachedView(id: Int): View? {
        var mCache = viewCache[id]
        if (mCache == null) {
            mCache = findViewById(id)
            if (mCache != null) viewCache[id] = mCache
        }
        return mCache
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}
