package unnamed

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.BaseRequestOptions

/**
 * 图片加载参数：Glide 请求参数的改名（变换、磁盘缓存、占位图、错误图）
 */
class LoadOptions : BaseRequestOptions<LoadOptions>() {

    fun cacheStrategy(strategy: DiskCacheStrategy): LoadOptions = diskCacheStrategy(strategy)

    fun placeholderRes(resId: Int): LoadOptions = placeholder(resId)

    fun errorRes(resId: Int): LoadOptions = error(resId)
}
