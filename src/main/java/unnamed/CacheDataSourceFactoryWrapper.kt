package unnamed

import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DataSource

/**
 * 把数据源工厂包成播放器用的媒体源工厂 (ExoPlayer 2 DefaultMediaSourceFactory)
 */
class CacheDataSourceFactoryWrapper(dataSourceFactory: DataSource.Factory) :
    MediaSource.Factory by DefaultMediaSourceFactory(dataSourceFactory)
