/*
 * Home tab fragment that opens three feature screens from image buttons and places an extra
 * floating button on the host activity's layout. initListener wires the clicks and then calls
 * addOverlayView, so the overlay is added each time initListener runs. The overlay is placed with
 * a ConstraintSet against the activity's rootMain layout and its llChangeHair view. It only works
 * when the fragment is hosted in MainActivity.
 */
package com.norvetra.shoot.nature

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.norvetra.shoot.R
import com.norvetra.shoot.nature.art_filter.ShanPaiArtFilterExecAct
import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.DensityUtils as DimensUtils
import unnamed.StringDecoder

class ShanPaiHomeFragment : BaseFragment() {

    override fun initListener() {
        super.initListener()
        requireView().findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.imgArtFilter).setOnClickListener {
            ShanPaiArtFilterExecAct.start(requireContext(), "")
        }

        requireView().findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.imgSticker).setOnClickListener {
            ShanPaiImgStickerDetailAct.start(requireContext())
        }

        requireView().findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.imgMix).setOnClickListener {
            ShanPaiMixVideoImgAct.start(requireContext())
        }

        addOverlayView()
    }

    override fun lazyInit() {
        super.lazyInit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.shanpai_layout_fragment_home_nature
    }

    // Adds a floating button to the main activity's root layout, centered above llChangeHair's column
    private fun addOverlayView() {
        // If the host is not MainActivity, the cast throws and the failure is only printed. If
        // rootMain is missing, addView throws and the failure is only printed. In either case no
        // overlay is added.
        try {
            val rootView = (requireActivity() as MainActivity).findViewById<ConstraintLayout>(R.id.rootMain)
            val overlayView = ImageView(context).apply {
                // A generated id is needed because ConstraintSet refers to views only by id.
                id = View.generateViewId()
                visibility = View.VISIBLE
                setImageResource(R.mipmap.crnz)
                layoutParams = ConstraintLayout.LayoutParams(
                    DimensUtils.dp(56, requireContext()),
                    DimensUtils.dp(56, requireContext())
                )
            }
            // The view is added before cloning, so the clone includes it and applyTo can update
            // its constraints.
            rootView.addView(overlayView)

            val constraintSet = ConstraintSet()
            constraintSet.clone(rootView)
            constraintSet.connect(
                overlayView.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                DimensUtils.dp(22, requireContext())
            )
            // Tying START and END to the edges of llChangeHair is what centres the 56dp button.
            // Its bottom edge sits 22dp above the parent's bottom.
            constraintSet.connect(overlayView.id, ConstraintSet.START, R.id.llChangeHair, ConstraintSet.START)
            constraintSet.connect(overlayView.id, ConstraintSet.END, R.id.llChangeHair, ConstraintSet.END)
            constraintSet.applyTo(rootView)

            overlayView.setOnClickListener {
                // Opens the same screen as the art filter button, but passes a third argument.
                ShanPaiArtFilterExecAct.start(requireContext(), "", StringDecoder.decode(""))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
