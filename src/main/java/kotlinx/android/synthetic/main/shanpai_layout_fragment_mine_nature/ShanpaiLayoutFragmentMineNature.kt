// Accessors of layout shanpai_layout_fragment_mine_nature (stand in for the removed kotlin-android-extensions synthetic views).
package kotlinx.android.synthetic.main.shanpai_layout_fragment_mine_nature

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.brimelor.wallpaper.base.custom.CaseNumberTextView
import com.norvetra.shoot.R

/**
 * Lookups go through requireView(), so they work only between the creation and destruction of the
 * fragment's view. Each read searches the view tree again, so store the result when wiring several
 * listeners.
 */
val Fragment.clAgreement: ConstraintLayout get() = requireView().findViewById(R.id.clAgreement)
val Fragment.clPrivacy: ConstraintLayout get() = requireView().findViewById(R.id.clPrivacy)
val Fragment.clFeedback: ConstraintLayout get() = requireView().findViewById(R.id.clFeedback)
val Fragment.appCodeView: CaseNumberTextView get() = requireView().findViewById(R.id.appCodeView)
