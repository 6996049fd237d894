/*
 * Routes app startup. When the session flag is set, it opens the home screen; otherwise it
 * forwards the launching Intent to MyLauncherActivity. Either way it then finishes itself.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R

import unnamed.HomeNavigator
import unnamed.StringDecoder
import unnamed.UserSession

/**
 * app启动分发activity
 */
class LaunchDispatchAct : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_launch_dispatch)
        dispatchLaunch()
    }

    private fun dispatchLaunch() {
        if (UserSession.isSessionFlag()) {
            Tag.infoTag(StringDecoder.decode(""))
            HomeNavigator.start(this@LaunchDispatchAct)

            finish()
            return
        }
        Tag.infoTag(StringDecoder.decode(""))
        // The launch Intent is reused with only its target class changed, so its extras and data
        // carry over to MyLauncherActivity.
        val intent = getIntent().apply {
            setClass(this@LaunchDispatchAct, MyLauncherActivity::class.java)
        }
        startActivity(intent)
        finish()
    }
}
