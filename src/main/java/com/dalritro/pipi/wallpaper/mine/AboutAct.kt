/*
 * About screen that fills in the title, the version line and the app name, and wires rows to close
 * the screen, show a disclaimer dialog or open the agreement and privacy pages. Fixed label texts
 * come from StringDecoder, and the layout and the data and observer hooks come from BaseActivity.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import unnamed.AppInitializer
import unnamed.NavigationHelper
import unnamed.StringDecoder
import unnamed.UserSession

/**
 * 描述
 *  关于-
 *
 */
class AboutAct : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_about

    override fun initData() {
        super.initData()
        findViewById<TextView>(R.id.tvTitle).text = StringDecoder.decode("")
        // The version label is a decoded prefix followed by the version name read through
        // AppUtils.
        findViewById<TextView>(R.id.tvAboutVersion).text = StringDecoder.decode("") + AppUtils.getAppVersionName()
        findViewById<TextView>(R.id.tvAboutName).text = getString(R.string.app_name)
    }

    override fun initObservers() {
        super.initObservers()
        findViewById<LinearLayout>(R.id.llBackTitle).setOnClickListener {
            finish()
        }
        findViewById<RelativeLayout>(R.id.rlAboutDisclaimer).setOnClickListener {
            val append = StringDecoder.decode("")
            val privacyText = UserSession.getPrivacyText()
            // The dialog text is joined in this order: a decoded piece, the privacy text from
            // UserSession, a decoded piece, append, and a closing decoded piece.
            AppInitializer.showTextDialog(
                this@AboutAct,
                StringDecoder.decode("") + privacyText + StringDecoder.decode("") + append + StringDecoder.decode("")
            )
        }
        findViewById<RelativeLayout>(R.id.rlAboutUserAgreement).setOnClickListener {
            NavigationHelper.openUserAgreement(this@AboutAct)
        }
        findViewById<RelativeLayout>(R.id.rlAboutPolicy).setOnClickListener {
            NavigationHelper.openPrivacyPolicy(this@AboutAct)
        }
    }

    companion object {
        /**
         * Opens this screen with an explicit intent and no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, AboutAct::class.java))
        }
    }
}
