/*
 * Shows a countdown page that ends by loading an ad and then opening MainActivity. initView first
 * sets needShowAd from a stored string being empty. It then saves today's date, starts the
 * countdown and asks AdController to show AD_44009 once. Either the timer finishing or a tap on
 * clContinue calls loadAd, whose listener moves to MainActivity once the ad is shown, fails or
 * times out. needShowAd feeds getPageTag2, which picks the page tag attached to every tracked
 * event.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.MainActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.ceil
import unnamed.AdController
import unnamed.AdListener3
import unnamed.AdLoader2
import unnamed.EventTracker2
import unnamed.StringDecoder
import unnamed.UserSession

/**
 * 【壁纸】过渡页
 */
class TransitionPageAct : BaseActivity() {
    /**
     * Assigned once in initView from isFirstLaunch and read only by getPageTag2.
     */
    private var needShowAd: Boolean = false

    private fun getPageTag2() = if (needShowAd) {
        StringDecoder.decode("")
    } else {
        StringDecoder.decode("")
    }

    /**
     * The duration is appConfig.timeForAdTransitionPage in seconds, defaulting to 5 when the
     * config or field is null, with one tick per second. As a property initializer this runs when
     * the activity is constructed, so the config is read then and not at start().
     */
    private val countDownTimer = object : CountDownTimer(
        (UserSession.appConfig?.timeForAdTransitionPage ?: 5) * 1000L, 1000L
    ) {

        override fun onTick(millisUntilFinished: Long) {
            val tvCountTime = findViewById<TextView>(R.id.tvCountTime)
            // Rounds up, so 4300 ms left shows ceil(4.3) = 5 and 1000 ms left shows 1.
            val countTime = ceil(millisUntilFinished.toDouble() / 1000).toInt()
            tvCountTime.text = "$countTime" + StringDecoder.decode("")
        }

        override fun onFinish() {
            EventTracker2.track(
                StringDecoder.decode(""), EventTracker2.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    pageTag = getPageTag2()
                )
            )
            // The label is hidden once time runs out, before the ad load begins.
            val tvCountTime = findViewById<TextView>(R.id.tvCountTime)
            tvCountTime.visibility = View.GONE
            loadAd()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.act_transition_page
    }

    override fun initObservers() {
        super.initObservers()
        val clContinue = findViewById<ConstraintLayout>(R.id.clContinue)
        clContinue.setOnClickListener {
            EventTracker2.track(
                StringDecoder.decode(""), EventTracker2.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    pageTag = getPageTag2()
                )
            )
            // Cancelling first keeps the timer's onFinish from calling loadAd a second time.
            countDownTimer.cancel()
            loadAd()
        }
    }

    override fun initView() {
        super.initView()
        //判断是否第一次启动
        needShowAd = isFirstLaunch()
        //记录今天的日期
        val todayDate = getTodayDate()
        val sp = SPUtils.getInstance()
        // Stores the getTodayDate string, so isShownToday can later compare it with the current
        // day by plain string equality.
        sp.put(adShownDateKey, todayDate)
        //播放倒计时
        countDownTimer.start()
        //加载广告数据
        val adP2 = AdController.AdControllerBuilder(AdTag.AD_44009)
            .build()
        // This first request has no listener, so its outcome does not drive navigation; only the
        // controller built in loadAd does.
        adP2.showAd(this@TransitionPageAct)
    }

    /**
     * 跳转首页
     */
    private fun navigateToMain() {
        EventTracker2.track(
            StringDecoder.decode(""), EventTracker2.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                pageTag = getPageTag2()
            )
        )
        MainActivity.start(this)
    }

    /**
     * 加载广告数据
     */
    private fun loadAd() {
        // The load is matched by AdLoader2.release in the failure, timeout and close callbacks, so
        // after a shown ad the release waits until it is closed.
        AdLoader2.load()
        val adP3 = AdController.AdControllerBuilder(AdTag.AD_44009)
            .showOnLoad()
            .withTimeout()
            .listener(object : AdListener3() {
                override fun onAdShown(kk: AdController) {
                    super.onAdShown(kk)
                    // Navigation happens as soon as the ad is shown, not after it is closed.
                    navigateToMain()
                }

                override fun onAdFailed(kk: AdController) {
                    super.onAdFailed(kk)
                    AdLoader2.release()
                    navigateToMain()
                }

                override fun onAdClicked(kk: AdController) {
                    super.onAdClicked(kk)

                }

                override fun onAdTimeout(kk: AdController) {
                    super.onAdTimeout(kk)
                    AdLoader2.release()
                    navigateToMain()
                }

                override fun onAdClosed(kk: AdController) {
                    super.onAdClosed(kk)
                    EventTracker2.track(
                        StringDecoder.decode(""), EventTracker2.buildEvent(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            pageTag = getPageTag2()
                        )
                    )
                    AdLoader2.release()
                }

            })
            .build()
        adP3.showAd(this@TransitionPageAct)
    }

    override fun onStart() {
        super.onStart()
        EventTracker2.track(
            StringDecoder.decode(""), EventTracker2.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                actionType = StringDecoder.decode(""),
                pageTag = getPageTag2()
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops further ticks and onFinish, which would otherwise look up views and load an ad
        // after the activity is gone.
        countDownTimer.cancel()
    }

    companion object {
        private val adShownDateKey = StringDecoder.decode("")

        private fun isFirstLaunch(): Boolean {
            val sp = SPUtils.getInstance()
            // TextUtils.isEmpty treats both a null and an empty stored value as a first launch.
            return TextUtils.isEmpty(sp.getString(StringDecoder.decode("")))
        }

        fun isShownToday(): Boolean {
            val sp = SPUtils.getInstance()
            val lastShowDate = sp.getString(StringDecoder.decode(""))
            // A missing or empty stored date counts as not shown today.
            if (TextUtils.isEmpty(lastShowDate)) {
                return false
            }

            val todayDate = getTodayDate()
            // The stored and current values must both use the getTodayDate format, and the device
            // clock decides which day is today.
            return lastShowDate == todayDate
        }

        fun getTodayDate(): String {
            // 使用本地时区创建 SimpleDateFormat 对象
            val sdf = SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA)
            // 获取当前日期
            val todayDate = Date()
            // 格式化当前日期为字符串
            return sdf.format(todayDate)
        }

        /**
         * Starts the page with a plain explicit Intent that carries no extras or flags.
         */
        fun startPage(context: Context) {
            context.startActivity(
                Intent(
                    context, TransitionPageAct::class.java
                )
            )
        }
    }
}
