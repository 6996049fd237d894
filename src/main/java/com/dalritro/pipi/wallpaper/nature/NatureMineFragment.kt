/*
 * Sets up a screen whose three clickable rows open the agreement, privacy and settings pages
 * through NavigationHelper, and shows AppInfo's app code in a text view.
 */
package com.dalritro.pipi.wallpaper.nature

import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R

import kotlinx.android.synthetic.main.layout_fragment_mine_nature.*

import unnamed.AppInfo
import unnamed.NavigationHelper

class NatureMineFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.layout_fragment_mine_nature

    override fun initListener() {
        super.initListener()

        clAgreement.setOnClickListener { openAgreement() }
        clPrivacy.setOnClickListener { openPrivacy() }
        clSetting.setOnClickListener { openSetting() }

        appCodeView.text = AppInfo.instance.appCode
    }

    /**
     * Each open method does nothing while the fragment has no context, for example after it is
     * detached.
     */
    private fun openSetting() {
        context?.let { NavigationHelper.openSetting(it) }
    }

    private fun openPrivacy() {
        context?.let { NavigationHelper.openPrivacy(it) }
    }

    private fun openAgreement() {
        context?.let { NavigationHelper.openAgreement(it) }
    }
}
