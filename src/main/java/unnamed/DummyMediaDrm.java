/*
 * Provides an ExoMediaDrm that supports no DRM work: opening a session throws MediaDrmException,
 * while key, provisioning-request, key-status and secure-decoder calls throw
 * IllegalStateException, and property reads return empty values. Lifecycle, listener and
 * property-setting calls are accepted and ignored, so the object can be passed where an
 * ExoMediaDrm is required as long as no session is opened.
 */
package unnamed;

import android.media.MediaDrmException;
import android.os.PersistableBundle;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.ExoMediaDrm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no state; create() just returns a new instance, and acquire and release do nothing, so
 * instances need no release tracking.
 */
@RequiresApi(18)
public final class DummyMediaDrm implements ExoMediaDrm {

  /** Returns a new instance. */
  public static DummyMediaDrm create() {
    return new DummyMediaDrm();
  }

  @Override
  @Nullable
  public byte[] provideKeyResponse(byte[] scope, byte[] response) {
    throw new IllegalStateException();
  }

  @Override
  public byte[] getPropertyByteArray(String propertyName) {
    // Returns ByteArrays.EMPTY_BYTES rather than null, matching the empty string from
    // getPropertyString.
    return ByteArrays.EMPTY_BYTES;
  }

  @Override
  public byte[] openSession() throws MediaDrmException {
    // This checked failure is what callers meet first, since no session ID can ever be obtained
    // for the other per-session methods.
    throw new MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.");
  }

  @Override
  public KeyRequest getKeyRequest(
      byte[] scope,
      @Nullable List<DrmInitData.SchemeData> schemeDatas,
      int keyType,
      @Nullable HashMap<String, String> optionalParameters) {
    throw new IllegalStateException();
  }

  @Override
  public ExoMediaDrm.u6e06u579cu56abu66d3u56ab getProvisionRequest() {
    throw new IllegalStateException();
  }

  @Override
  public void 曓曓渆渆曓嚫曓(byte[] sessionId) {
    throw new IllegalStateException();
  }

  @Override
  public void 渆嚫曓渆嚫垜嚫(byte[] keySetId) {
    // Do nothing.
  }

  @Override
  public void restoreKeys(byte[] sessionId, byte[] keySetId) {
    throw new IllegalStateException();
  }

  @Override
  public String getPropertyString(String propertyName) {
    return "";
  }

  @Override
  public boolean requiresSecureDecoder(byte[] sessionId, String mimeType) {
    throw new IllegalStateException();
  }

  @Override
  public void acquire() {
    // Do nothing.
  }

  @Override
  public void release() {
    // Do nothing.
  }

  @Override
  public void 嚫垜曓渆垜渆嚫曓嚫嚫(@Nullable ExoMediaDrm.u56abu6e06u66d3u579cu6e06u579cu56ab listener) {
    // Do nothing.
  }

  @Override
  public void 嚫渆曓垜渆垜嚫(@Nullable ExoMediaDrm.u579cu579cu66d3u66d3 listener) {
    // Do nothing.
  }

  @Override
  public void 渆垜垜曓垜嚫曓渆嚫垜(@Nullable ExoMediaDrm.u56abu579cu6e06u56abu6e06u56abu6e06u579c listener) {
    // Do nothing.
  }

  @Override
  public Map<String, String> queryKeyStatus(byte[] sessionId) {
    throw new IllegalStateException();
  }

  @Override
  public void 嚫垜渆嚫渆嚫渆垜(byte[] response, LogSessionCompat logSessionCompat) {
    // Provisioning handling is handed to DrmHelper.handleProvision with this instance, the given
    // response and the log session.
    DrmHelper.handleProvision(this, response, logSessionCompat);
  }

  @Override
  public int 曓嚫嚫渆渆嚫曓() {
    return 1;
  }

  @Override
  public void setPropertyString(String propertyName, String value) {
    // Do nothing.
  }

  @Override
  public void setPropertyByteArray(String propertyName, byte[] value) {
    // Do nothing.
  }

  @Override
  public DrmSessionConfig 渆渆嚫曓(byte[] currentSecureStopId) {
    throw new IllegalStateException();
  }

  @Nullable
  @Override
  public PersistableBundle getMetrics() {
    // No metrics exist, so null is returned as the Nullable annotation allows.
    return null;
  }
}
