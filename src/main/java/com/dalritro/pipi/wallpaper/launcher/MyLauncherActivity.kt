/*
 * Runs the launch screen. On data init it calls AppSdk.startLogin and turns the AdContainer
 * callbacks into a status code: success becomes 200 and a result of 2 becomes 500. A 200
 * increments the launch count and starts the lazily created LauncherPresenter, and a 500 finishes
 * the activity. The progress bar starts animating in initViews, and the presenter is stopped
 * before the base teardown in onDestroy.
 */
package com.dalritro.pipi.wallpaper.launcher

import com.brimelor.wallpaper.base.BaseOldActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.elment.LaunchProgressBar
import unnamed.AdContainer
import unnamed.AppSdk
import unnamed.StringDecoder
import unnamed.UserSession

class MyLauncherActivity :
    BaseOldActivity() {

    companion object {
        val TAG = StringDecoder.decode("")
    }

    private val launcherPresenter: LauncherPresenter by lazy {
        LauncherPresenter(this)
    }

    override fun needsTitleBar(): Boolean {
        return false
    }

    override fun initData() {
        checkStatus {
            when (it) {
                200 -> {
                    startLaunch()
                }

                500 -> {
                    closeActivity()
                }
            }
        }
    }

    fun startLaunch() {
        UserSession.increaseLaunchCount()
        launcherPresenter.start()
    }

    override fun initViews() {
        super.initViews()
        val laun = findViewById<LaunchProgressBar>(R.id.progressLaunch)
        laun.startProgress()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_launcher
    }

    override fun onDestroy() {
        // Reading the lazy property here builds the presenter even if startLaunch never ran.
        launcherPresenter.stop()
        super.onDestroy()
    }

    private fun closeActivity() {
        finish()
    }

    private fun checkStatus(callback: (Int) -> Unit) {
        AppSdk.startLogin(this, object : AdContainer() {
            override fun onSuccess() {
                callback(200)
            }

            override fun onResult(i: Int) {
                // Any result other than 2 sends no callback, so the screen stays open and the
                // presenter is not started.
                if (i == 2) {
                    callback(500)
                }
            }

        })
    }
}
