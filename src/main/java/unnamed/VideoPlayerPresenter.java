/*
 * Drives a MediaPlayerView's MediaPlayer for LocalMedia playback and passes its prepared,
 * completed and error events to registered PlayerListeners. setupListeners must run before
 * playback so these events are forwarded. startPlayback picks the surface z-order from the path
 * and the looping setting from a pooled TaskClass.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceView;
import android.view.View;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.widget.MediaPlayerView;

import java.util.concurrent.CopyOnWriteArrayList;

public class VideoPlayerPresenter implements PlayerPresenter<MediaPlayerView> {

  /**
   * Copy-on-write, so adding or removing listeners from another thread during dispatch does not
   * throw.
   */
  private final CopyOnWriteArrayList<PlayerListener> listeners = new CopyOnWriteArrayList<>();

  @Override
  public void setupListeners(MediaPlayerView view) {

    MediaPlayer mediaPlayer = view.垜垜曓曓();

    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer mp) {
        // Playback starts automatically as soon as preparation finishes, before listeners hear of
        // it.
        mp.start();
        for (int i = 0; i < listeners.size(); i++) {
          listeners.get(i).onPlayerPrepared();
        }
      }
    });
    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mp) {
        // Reset returns the player to idle so a new data source can be set later.
        mp.reset();

        for (int i = 0; i < listeners.size(); i++) {
          listeners.get(i).onPlayerCompleted();
        }

        view.渆渆渆渆渆();
      }
    });
    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
      @Override
      public boolean onError(MediaPlayer mp, int what, int extra) {
        for (int i = 0; i < listeners.size(); i++) {
          listeners.get(i).onPlayerError();
        }

        // Returning false makes MediaPlayer also call the completion listener, so an error is
        // followed by a reset and onPlayerCompleted.
        return false;
      }
    });
  }

  @Override
  public View createView(Context context){
    return new MediaPlayerView(context);
  }

  @Override
  public void onResume(MediaPlayerView view) {

    MediaPlayer mediaPlayer = view.getMediaPlayer();
    if (mediaPlayer != null) {
      mediaPlayer.start();
    }
  }

  @Override
  public void stopPlayback(MediaPlayerView view) {
    view.嚫渆曓垜渆垜嚫();
  }

  @Override
  public void onPause(MediaPlayerView view) {

    MediaPlayer mediaPlayer = view.getMediaPlayer();
    if (mediaPlayer != null) {
      mediaPlayer.pause();
    }
  }

  @Override
  public void startPlayback(MediaPlayerView view, LocalMedia media) {

    String path = media.getAvailablePath();

    MediaPlayer mediaPlayer = view.getMediaPlayer();

    SurfaceView surfaceView = view.getSurfaceView();

    // The surface is drawn above the window only for paths matching either prefix.
    surfaceView.setZOrderOnTop(FileTypeUtils.startsWithEitherPrefix(path));


    TaskPool instance = TaskPool.getInstance();
    TaskClass obtain = instance.obtain();

    // Looping follows the isCacheOn flag of the TaskClass obtained from the pool.
    mediaPlayer.setLooping(obtain.isCacheOn);
    view.嚫曓嚫渆垜垜嚫曓曓嚫(path);

  }

  @Override
  public boolean isPlaying(MediaPlayerView view) {

    MediaPlayer mediaPlayer = view.getMediaPlayer();

    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
      return true;
    }

    return false;
  }

  @Override
  public void releaseView(MediaPlayerView view) {
    view.嚫渆曓垜渆垜嚫();
  }

  @Override
  public void addListener(PlayerListener listener) {

    // Duplicate listeners are ignored, so each one is notified once per event.
    if(!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  @Override
  public void removeListener(PlayerListener listener) {

    // Passing null removes every listener.
    if(listener != null) {
      listeners.remove(listener);
    } else {
      listeners.clear();
    }
  }
}
