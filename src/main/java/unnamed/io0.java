/*
 * Static hooks, each taking a jo0 event-time value plus error, decoder counter, format, timing or
 * surface details. The ExoPlayer DecoderReuseEvaluation parameter and the names tie them to player
 * decoder events. Every body is empty, so a call has no effect.
 */
package unnamed;

import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

public final class io0 {

  public static void 嚫垜渆嚫渆嚫渆垜(jo0 eventTime, Exception e) {
  }

  public static void 嚫曓嚫渆垜垜嚫曓曓嚫(jo0 eventTime, su decoderCounters) {
  }

  public static void 嚫渆曓垜渆垜嚫(jo0 eventTime, String name) {
  }

  public static void 垜垜曓曓(jo0 eventTime, String type, long timestampMs, long errorCount) {
  }

  public static void 垜渆垜嚫(jo0 eventTime, long count, int elapsedMs) {
  }

  public static void 曓嚫嚫渆渆嚫曓(jo0 eventTime, ko0 format) {
  }

  public static void 曓嚫曓嚫曓(jo0 eventTime, int i, long bufferSize) {
  }

  public static void 曓曓渆渆曓嚫曓(jo0 eventTime, co format, DecoderReuseEvaluation decoderReuseEvaluation) {
  }

  public static void 渆垜嚫曓嚫(jo0 eventTime, su decoderCounters) {
  }

  /**
   * Takes the same format as the overload that also receives a DecoderReuseEvaluation, and is
   * marked deprecated.
   */
  @Deprecated
  public static void 渆垜垜曓垜嚫曓渆嚫垜(jo0 eventTime, co format) {
  }

  public static void 渆渆渆渆渆(jo0 eventTime, Object surface, long renderTimeMs) {
  }

}
