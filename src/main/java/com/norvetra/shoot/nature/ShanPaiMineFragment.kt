/*
 * Shows the profile page, whose agreement, privacy and feedback rows open their screens through
 * NavigationHelper with the fragment's context. The case-number text is set once, when the
 * listeners are attached, according to the user's session state.
 */
package com.norvetra.shoot.nature

import com.brimelor.wallpaper.base.BaseFragment

import kotlinx.android.synthetic.main.shanpai_layout_fragment_mine_nature.*

import unnamed.AppInfo
import unnamed.NavigationHelper
import unnamed.UserSession

class ShanPaiMineFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return com.norvetra.shoot.R.layout.shanpai_layout_fragment_mine_nature
    }

    override fun initListener() {
        super.initListener()

        // Each row does nothing if the fragment has no context at click time.
        clAgreement.setOnClickListener {
            context?.let { it1 -> NavigationHelper.openUserAgreement(it1) }
        }

        clPrivacy.setOnClickListener {
            context?.let { it1 -> NavigationHelper.openPrivacyPolicy(it1) }
        }

        clFeedback.setOnClickListener {
            context?.apply {
                NavigationHelper.openFeedback(this)
            }
        }

        // A user who is both verified and valid sees AppInfo.getCaseNumber(), and everyone else
        // sees the default one.
        appCodeView.setText(
            if (UserSession.isVerifiedAndValid()) {
                AppInfo.getCaseNumber()
            } else {
                AppInfo.getDefaultCaseNumber()
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
