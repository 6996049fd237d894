package unnamed

/** 应用对 ExoPlayer 2 缓存类的改名 */
typealias SimpleCache = com.google.android.exoplayer2.upstream.cache.SimpleCache
