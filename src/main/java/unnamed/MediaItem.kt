package unnamed

/** 应用对 ExoPlayer 2 MediaItem 的改名 */
typealias MediaItem = com.google.android.exoplayer2.MediaItem
