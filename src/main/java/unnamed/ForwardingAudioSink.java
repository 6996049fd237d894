/*
 * Wraps another AudioSink and passes each call straight through to it, along with the call's
 * arguments, return value and any thrown exception, adding no state or checks of its own. A
 * subclass can override single methods to change one behaviour while the rest still reach the
 * wrapped sink.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.audio.AudioSink;

import java.nio.ByteBuffer;

/**
 * An {@link AudioSink} that forwards all methods to another sink.
 */
public class ForwardingAudioSink implements AudioSink {

  /**
   * This is the target of every call. It is assigned once and never replaced, so a null sink fails
   * only on the first forwarded call, with a NullPointerException.
   */
  private final AudioSink sink;

  public ForwardingAudioSink(AudioSink sink) {
    this.sink = sink;
  }

  @Override
  public void flush() {
    sink.flush();
  }

  @Override
  public @Nullable AudioConfig getAudioAttributes() {
    // May return null, passed through from the wrapped sink.
    return sink.getAudioAttributes();
  }

  @Override
  public void pause() {
    sink.pause();
  }

  @Override
  public void play() {
    sink.play();
  }

  @Override
  public void reset() {
    sink.reset();
  }

  @Override
  public void setPlayerId(@Nullable LogSessionCompat logSessionId) {
    sink.setPlayerId(logSessionId);
  }

  @Override
  public void setAudioAttributes(AudioConfig audioAttributes) {
    sink.setAudioAttributes(audioAttributes);
  }

  @Override
  public void playToEndOfStream() throws WriteException {
    sink.playToEndOfStream();
  }

  @Override
  public void 嚫垜曓渆垜渆嚫曓嚫嚫() {
    sink.嚫垜曓渆垜渆嚫曓嚫嚫();
  }

  @Override
  public void 嚫垜渆嚫嚫渆嚫渆() {
    sink.嚫垜渆嚫嚫渆嚫渆();
  }

  @Override
  public void setAudioSessionId(int sessionId) {
    sink.setAudioSessionId(sessionId);
  }

  @Override
  public void setAuxEffectInfo(AudioFormatInfo preferredFormat) {
    sink.setAuxEffectInfo(preferredFormat);
  }

  @Override
  public void 嚫渆垜曓嚫() {
    sink.嚫渆垜曓嚫();
  }

  @Override
  public PlaybackParams getPlaybackParameters() {
    return sink.getPlaybackParameters();
  }

  @Override
  public long getCurrentPositionUs(boolean sourceEnded) {
    return sink.getCurrentPositionUs(sourceEnded);
  }

  @Override
  public boolean 垜垜曓曓() {
    return sink.垜垜曓曓();
  }

  @Override
  public boolean 垜渆垜嚫() {
    return sink.垜渆垜嚫();
  }

  @Override
  public void 曓嚫嚫渆渆嚫曓() {
    sink.曓嚫嚫渆渆嚫曓();
  }

  @Override
  public boolean supportsFormat(Format format) {
    return sink.supportsFormat(format);
  }

  @Override
  public void setSkipSilenceEnabled(boolean skipSilenceEnabled) {
    sink.setSkipSilenceEnabled(skipSilenceEnabled);
  }

  @Override
  public int getFormatSupport(Format format) {
    return sink.getFormatSupport(format);
  }

  @Override
  public void setVolume(float volume) {
    sink.setVolume(volume);
  }

  @Override
  public void setPlaybackParameters(PlaybackParams playbackParameters) {
    sink.setPlaybackParameters(playbackParameters);
  }

  @Override
  public void configure(Format inputFormat, int specifiedBufferSize, @Nullable int[] outputChannels)
      throws ConfigurationException {
    // A null outputChannels array is passed on unchanged, and any ConfigurationException from the
    // wrapped sink propagates to the caller.
    sink.configure(inputFormat, specifiedBufferSize, outputChannels);
  }

  @Override
  public void setListener(Listener listener) {
    // The listener is registered on the wrapped sink, so its callbacks come from that sink rather
    // than from this wrapper.
    sink.setListener(listener);
  }

  @Override
  public boolean handleBuffer(ByteBuffer buffer, long presentationTimeUs, int encodedAccessUnitCount)
      throws InitializationException, WriteException {
    // The wrapped sink's boolean is returned unchanged, so it alone decides whether the buffer was
    // consumed.
    return sink.handleBuffer(buffer, presentationTimeUs, encodedAccessUnitCount);
  }

  @Override
  public boolean 渆渆渆渆渆() {
    return sink.渆渆渆渆渆();
  }
}
