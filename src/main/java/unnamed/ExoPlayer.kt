package unnamed

import android.content.Context
import com.google.android.exoplayer2.source.MediaSource

/**
 * 应用对 ExoPlayer 2 (com.google.android.exoplayer2.ExoPlayer) 的改名入口，所有调用交给真实播放器
 */
class ExoPlayer private constructor(private val player: com.google.android.exoplayer2.ExoPlayer) :
    com.google.android.exoplayer2.ExoPlayer by player {

    class Builder(context: Context) {
        private val builder = com.google.android.exoplayer2.ExoPlayer.Builder(context)

        fun setMediaSourceFactory(factory: MediaSource.Factory): Builder {
            builder.setMediaSourceFactory(factory)
            return this
        }

        fun build(): ExoPlayer = ExoPlayer(builder.build())
    }
}
