package unnamed

/** 应用对 ExoPlayer 2 缓存数据库的改名 */
typealias StandaloneDatabaseProvider = com.google.android.exoplayer2.database.StandaloneDatabaseProvider
