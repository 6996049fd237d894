/*
 * Sets up the application in two phases. attachBaseContext fills AppInfo before any other setup
 * runs. onCreate stores the instance, then runs the rest only in the process named after the
 * package: HTTP config, network, push, analytics, remote config, startup, lifecycle callbacks,
 * headers, debug plugins, router and refresh defaults. AppHolder.isFloatViewEnabled() gates the
 * debug-only logging, the ARouter debug mode and the file checker.
 */
package com.dalritro.pipi.wallpaper

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.networkv2.NetConfigHelper
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.json.JSONObject
import unnamed.ActivityLifecycle
import unnamed.AnalyticsManager
import unnamed.AppConfig2
import unnamed.AppHelper
import unnamed.AppHolder
import unnamed.AppInfo
import unnamed.DebugLog
import unnamed.ExternalFileStore
import unnamed.HeaderManager
import unnamed.KeyProvider
import unnamed.PushManager
import unnamed.RemoteConfigManager
import unnamed.StartupManager
import unnamed.StringDecoder
import unnamed.UserSession

class MainApplication : Application() {
    
    companion object {
        /**
         * Assigned in onCreate for every process, so it can be read from anywhere after that
         * point.
         */
        lateinit var instance: MainApplication

        /**
         * Set only inside initMainProcess, so it stays null in secondary processes.
         */
        var current: MainApplication? = null
    }

    /**
     * Runs before onCreate, so AppInfo is filled before any init code can read it.
     */
    public override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        initConfig()
    }

    override fun onCreate() {
        super.onCreate()
        Tag.log(StringDecoder.decode("") + System.currentTimeMillis())
        if (AppHolder.isFloatViewEnabled()) {
            DebugLog.setDebug(true)
        }
        // Must come before initMainProcess, because initHttpConfig passes instance to
        // AppHolder.init, and reading it unassigned would throw.
        instance = this
        initMainProcess()
    }
    
    private fun initRouter() {
        if (AppHolder.isFloatViewEnabled()) {
            ARouter.openLog()
            ARouter.openDebug()
            ARouter.printStackTrace()
        }
        ARouter.init(this)
    }
    
    private fun initMainProcess() {
        val procName = AppHelper.getProcessName(this)
        // Any other process of the app returns here and skips every initializer below. instance
        // has already been set by this point.
        if (procName != packageName) {
            return
        }

        // Runs first so that the config built here exists before network and analytics setup, as
        // its own doc comment requires.
        initHttpConfig()
        NetConfigHelper.init(this)

        // 未授权时关闭推送
        if (!KeyProvider.isAuthorized()) {
            PushManager.disableAuth(this)
        }

        // 打点
        AnalyticsManager.initialize(this)

        RemoteConfigManager.disable()

        StartupManager.start()
        
        current = this
        
        // 注册 Activity 生命周期回调
        registerActivityLifecycleCallbacks(ActivityLifecycle)
        
        initHeaders()   // 添加网络请求公共 header
        initPlugins()   // 开发工具
        initRouter()    // 路由
        initRefreshLayout()
    }

    private fun initConfig() {
        AppInfo.apply {
            // canonicalName is null for local or anonymous classes, so the fallback keeps the
            // field non-null.
            mainActivity = MainActivity::class.java.canonicalName ?: StringDecoder.decode("")
            
            channel = StringDecoder.decode("")
            versionCode = 204
            versionName = StringDecoder.decode("")
            
            appId = StringDecoder.decode("")
            appKey = StringDecoder.decode("")
            secret = ""
            token = ""
            umengKey = ""
            buildType = ""
            flavor = ""
            deviceId = ""
            userAgent = ""
            region = ""
            language = ""
            timeZone = ""
            
            // 法律文档链接
            privacyUrl = StringDecoder.decode("")
            termsUrl = ""
            supportUrl = StringDecoder.decode("")
            contactEmail = StringDecoder.decode("")
        }
    }

    private fun initPlugins() {
        // The checker is installed only in debug mode. Reads depend on remote config being
        // enabled, and writes depend on privacy consent.
        if (AppHolder.isFloatViewEnabled()){
            ExternalFileStore.setChecker(object : ExternalFileStore.Checker {
                override fun canRead() = RemoteConfigManager.isEnabled()
                override fun canWrite() = RemoteConfigManager.isPrivacyAccepted()
            })
        }
    }

    private fun initHeaders() {
        HeaderManager.addProvider(object : HeaderManager.Provider {
            override fun getHeaders(): JSONObject? {
                // The check runs inside getHeaders, so each call reflects the consent state at
                // that moment. Returning null adds nothing.
                if (!RemoteConfigManager.isPrivacyAccepted()) return null
                return UserSession.buildReportJson()
            }
        })
    }

    // 下拉刷新初始化
    private fun initRefreshLayout() {
        // 下拉刷新
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            MaterialHeader(this)
        }
        // 上拉加载
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            ClassicsFooter(this)
        }
    }

    /**
     * 初始化网络请求配置，在 [AnalyticsManager.initialize] 之前执行。
     */
    private fun initHttpConfig() {
        val config = AppConfig2.Builder()
            .setEnv(1)
            .setBaseUrl(StringDecoder.decode(""))
            .setApiKey("")
            .setSignKey(StringDecoder.decode(""))
            .setToken("")
            .build()
        // Depends on instance already being assigned in onCreate.
        AppHolder.init(instance, config)
    }

}
