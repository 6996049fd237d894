/*
 * The gender guide screen. Tapping entrance saves the checked gender to UserSession and reports
 * it. It then sends non-VIP users to FirstMakeAct and VIP users to MainActivity, and finishes.
 * Tapping pass reports a click and goes straight to MainActivity without saving a gender. Back
 * press is ignored, so the user has to leave through one of these two buttons.
 */
package com.dalritro.pipi.wallpaper.new_user_guide

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.EventTracker2
import unnamed.StringDecoder
import unnamed.UserSession

// 性别引导页

class GenderSelectAct : BaseActivity() {

    private fun saveGenderAndContinue() {
        // Girl is checked first. If neither radio button is checked, the stored gender stays as it
        // was, and the report below sends that existing value.
        if ((getCachedView(R.id.imgGirl) as RadioButton).isChecked) {
            UserSession.setGender(GenderEnum.GIRL)
        } else if ((getCachedView(R.id.imgBoy) as RadioButton).isChecked) {
            UserSession.setGender(GenderEnum.BOY)
        }
        EventTracker2.report(
            StringDecoder.decode(""),
            EventTracker2.buildEvent(
                mission = StringDecoder.decode(""),
                page = StringDecoder.decode(""),
                control = StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                gender = UserSession.getGender().code
            )
        )
        // Only non-VIP users are shown the first-make guide.
        if (!UserSession.isVip()) {
            FirstMakeAct.start(this)
        } else {
            MainActivity.launch(this)
        }
        // Finishing in both branches keeps this page out of the back stack.
        finish()
    }

    override fun onStart() {
        super.onStart()
        // Reported on every onStart.
        EventTracker2.report(
            StringDecoder.decode(""),
            EventTracker2.buildEvent(
                mission = StringDecoder.decode(""),
                page = StringDecoder.decode(""),
                action = StringDecoder.decode("")
            )
        )
    }

    override fun initData() {
        super.initData()
    }

    override fun onBackPressed() {
        // 禁止性别选择页返回
    }

    override fun initObservers() {
        super.initObservers()
        (getCachedView(R.id.tvPass) as TextView).setOnClickListener {
            // 点击 跳过 事件
            EventTracker2.report(
                StringDecoder.decode(""),
                EventTracker2.buildEvent(
                    mission = StringDecoder.decode(""),
                    page = StringDecoder.decode(""),
                    control = StringDecoder.decode(""),
                    action = StringDecoder.decode("")
                )
            )
            // Skipping goes to the main screen whatever the VIP state, so the first-make guide is
            // never shown on this path.
            MainActivity.launch(this)
            finish()
        }
        (getCachedView(R.id.tvEntrance) as TextView).setOnClickListener {
            saveGenderAndContinue()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_gender_select
    }
    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun getCachedView(viewId: Int): View? {
        val viewCache = viewCache
        // Stores the view on the first successful findViewById. A null result is not cached, and a
        // cached view is reused until clearViewCache runs.
        return viewCache[viewId] ?: findViewById<View>(viewId)?.also { viewCache[viewId] = it }
    }

    override val viewCache: MutableMap<Int, View> = mutableMapOf()

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, GenderSelectAct::class.java))
        }
    }
}
