/*
 * Supplies HLS playlist results asynchronously, both as a first fetch and as a refresh built from
 * a request and the last playlist, which may be null.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;

public interface PlaylistFetcher {
   ResultLoader.ResultFuture<PlaylistResult> fetchPlaylist();

   ResultLoader.ResultFuture<PlaylistResult> fetchPlaylistUpdate(PlaylistRequest playlistRequest, @Nullable HlsMediaPlaylist playlist);
}
