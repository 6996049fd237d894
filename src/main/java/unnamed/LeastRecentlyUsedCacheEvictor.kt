package unnamed

/** 应用对 ExoPlayer 2 LRU 缓存淘汰器的改名 */
typealias LeastRecentlyUsedCacheEvictor = com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
