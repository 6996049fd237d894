/*
 * prepare does nothing; wrapContainer returns a new AdContainer2 holding the given FrameLayout on
 * every call.
 */
package unnamed

import android.widget.FrameLayout

/**
 * 广告缓存：启动时预备，列表广告位包装容器
 */
object AdCacheManager2 {

    /** 预备广告缓存（未接入广告平台，没有可预加载的广告） */
    fun prepare() {}

    fun wrapContainer(container: FrameLayout): AdContainer2 = AdContainer2().apply { setContainer(container) }
}
