/*
 * Builds a per-slot ad controller from AdControllerBuilder options and reports each load attempt
 * to its listener. showAd, load and loadAd ignore their arguments and all go through request.
 * request posts onLoadFailed to the main thread, so the callback arrives after the calling method
 * has returned.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.brimelor.base.ad.AdTag

/**
 * 广告位控制器：按广告位加载、展示广告，结果通过 [AdListener] 回调。
 * 本工程不接入任何广告平台：每次加载都异步（主线程）回调加载失败，从不展示、从不发放奖励，调用方走无广告流程。
 */
class AdController private constructor(builder: AdControllerBuilder) {

    val adTag: AdTag = builder.adTag
    val showOnLoad: Boolean = builder.showOnLoad
    val autoReload: Boolean = builder.autoReload
    val withTimeout: Boolean = builder.withTimeout
    val container: AdContainer2? = builder.container
    val extra: Int = builder.extra
    val toast: String = builder.toast
    val listener: AdListener? = builder.listener

    /** 加载并展示 */
    fun showAd(activity: Activity?) = request()

    /** 加载（预加载） */
    fun load(activity: Activity?) = request()

    /** 加载到指定容器 */
    fun loadAd(activity: Activity?, container: AdContainer2?) = request()

    // 没有广告可填充：回到主线程报加载失败
    private fun request() {
        // Posted through the shared main-thread handler even when called on the main thread. With
        // a null listener the posted task does nothing.
        mainHandler.post { listener?.onLoadFailed(this) }
    }

    open class AdControllerBuilder(val adTag: AdTag) {
        internal var showOnLoad = false
        internal var autoReload = false
        internal var withTimeout = false
        internal var container: AdContainer2? = null
        internal var extra = 0
        internal var toast = ""
        internal var listener: AdListener? = null

        /** 加载完成后立即展示 */
        fun showOnLoad() = apply { showOnLoad = true }

        /** 展示后自动再加载 */
        fun autoReload() = apply { autoReload = true }

        /** 加载超时回调 */
        fun withTimeout() = apply { withTimeout = true }

        /** 使用默认配置 */
        fun withDefaults() = apply { }

        fun container(container: AdContainer2?) = apply { this.container = container }

        /**
         * AdHolder is an AdContainer2, so this writes the same container field as container();
         * whichever is called last is kept.
         */
        fun setAdHolder(holder: AdHolder?) = apply { this.container = holder }

        fun extra(extra: Int) = apply { this.extra = extra }

        fun toast(toast: String) = apply { this.toast = toast }

        fun listener(listener: AdListener?) = apply { this.listener = listener }

        fun build() = AdController(this)
    }

    /**
     * Adds nothing to AdControllerBuilder; both build the same AdController.
     */
    class Builder(adTag: AdTag) : AdControllerBuilder(adTag)

    companion object {
        private val mainHandler = Handler(Looper.getMainLooper())
    }
}
