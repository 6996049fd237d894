/*
 * Draws one selectable target cell inside a ConstraintLayout: an 88dp sample image, a hidden ring,
 * a hidden 42dp user-image badge, a visible plain border and a hidden check icon. Children draw in
 * the order they are added. select and deselect switch between two highlight states: the ring with
 * the check icon, or the plain border. Both also set the view's own selected flag. The user badge
 * is independent of selection. setUserImg shows it and clearUserImg hides it, so a loaded user
 * image stays visible whichever cell is highlighted.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLImageView
import com.noober.background.view.BLView
import com.dalritro.pipi.wallpaper.R

import unnamed.StringDecoder
import unnamed.dpToPx
import unnamed.dpToPxFloat
import unnamed.fractionalDpToPx
import unnamed.loadRoundedUrlOrWebp

/**
 * 双人换脸目标选择单元
 */
class DualFaceTargetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val sampleImageView: ImageView
    private val ringView: BLView
    private val userImageView: ImageView
    private val unselectedBorder: BLView
    private val checkIcon: ImageView

    init {
        // The sample image sits 4dp in from the top and both sides. Its start and end constraints
        // together center it horizontally.
        sampleImageView = ImageView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(
                88.dpToPx(context),
                88.dpToPx(context)
            ).apply {
                setMargins(4.dpToPx(context), 4.dpToPx(context), 4.dpToPx(context), 0)
                topToTop = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
            }
        }
        addView(sampleImageView)

        // The ring takes the full width, and MATCH_CONSTRAINT lets ConstraintLayout compute its
        // height from that width through dimensionRatio. It stays hidden until select is called.
        ringView = BLView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_CONSTRAINT
            ).apply {
                dimensionRatio = StringDecoder.decode("")
            }
            background = DrawableCreator.Builder()
                .setStrokeWidth(1.5f.fractionalDpToPx(context))
                .setStrokeColor(Color.parseColor(StringDecoder.decode("")))
                .setCornersRadius(20.dpToPxFloat(context))
                .build()
            visibility = View.GONE
        }
        addView(ringView)

        // The badge is pinned to the bottom-end corner with a 14dp bottom margin. It is added
        // after the ring, so it draws above the ring where they overlap.
        userImageView = BLImageView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(42.dpToPx(context), 42.dpToPx(context)).apply {
                bottomToBottom = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                setMargins(0, 0, 0, 14.dpToPx(context))
            }
            background = DrawableCreator.Builder()
                .setStrokeWidth(1.5f.fractionalDpToPx(context))
                .setStrokeColor(Color.parseColor(StringDecoder.decode("")))
                .setCornersRadius(20.dpToPxFloat(context))
                .build()
            // The 2dp padding keeps the loaded image inside the 1.5dp stroke, so the rounded
            // border still shows around the picture.
            val inset = 2.dpToPx(context)
            setPadding(inset, inset, inset, inset)
            visibility = View.GONE
        }
        addView(userImageView)

        // The border uses the same size, margins and constraints as sampleImageView, so it
        // outlines the sample exactly. It starts visible, which matches the state that deselect
        // produces.
        unselectedBorder = BLView(context).apply {
            layoutParams = LayoutParams(
                88.dpToPx(context),
                88.dpToPx(context)
            ).apply {
                setMargins(4.dpToPx(context), 4.dpToPx(context), 4.dpToPx(context), 0)
                topToTop = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
            }
            background = DrawableCreator.Builder()
                .setStrokeWidth(2f.fractionalDpToPx(context))
                .setStrokeColor(Color.parseColor(StringDecoder.decode("")))
                .setCornersRadius(16.dpToPxFloat(context))
                .build()
            visibility = View.VISIBLE
        }
        addView(unselectedBorder)

        checkIcon = ImageView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(
                16.dpToPx(context),
                10.dpToPx(context)
            ).apply {
                bottomToBottom = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                setMargins(0, 0, 0, (-1).dpToPx(context))
            }
            adjustViewBounds = true
            setImageResource(R.mipmap.ic_dual_face_target_selected)
            visibility = View.GONE
        }
        addView(checkIcon)
    }

    fun setSampleImg(url: String) {
        sampleImageView.loadRoundedUrlOrWebp(
            loadUrl = url,
            radius = 16.dpToPx(context)
        )
    }

    fun setUserImg(url: String) {
        userImageView.loadRoundedUrlOrWebp(
            loadUrl = url,
            radius = 20.dpToPx(context),
        )
        // The badge becomes visible as soon as the load is requested, before the image has
        // arrived.
        userImageView.visibility = View.VISIBLE
    }

    fun deselect() {
        // On a ViewGroup, setSelected also passes the selected state down to every child view.
        this.setSelected(false)
        checkIcon.visibility = View.GONE
        ringView.visibility = View.GONE
        // Neither deselect nor select changes userImageView, so any user image that is shown stays
        // shown.
        unselectedBorder.visibility = View.VISIBLE
    }

    fun select() {
        this.setSelected(true)
        checkIcon.visibility = View.VISIBLE
        ringView.visibility = View.VISIBLE
        unselectedBorder.visibility = View.GONE
    }

    fun clearUserImg() {
        // Resource id 0 removes the current drawable. The badge then stays hidden until the next
        // setUserImg.
        userImageView.setImageResource(0)
        userImageView.visibility = View.GONE
    }
}
