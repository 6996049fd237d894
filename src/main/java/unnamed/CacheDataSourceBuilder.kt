package unnamed

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource

/**
 * 缓存数据源的上游：网络数据源工厂 (ExoPlayer 2 DefaultHttpDataSource.Factory)
 */
class CacheDataSourceBuilder {
    class Factory : DataSource.Factory by DefaultHttpDataSource.Factory()
}
