/*
 * StoreBase subclass whose file name is read through readString under a fixed key. Flushing and
 * saving JSON are passed to StoreBase unchanged, and each call is timed.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public final class CacheStore extends StoreBase {
  private static final String TAG = StringDecoder.decode("");

  public CacheStore(Context context) {
    super(context);
  }

  @Override
  public void flush() {
    long startTime = System.currentTimeMillis();
    super.flush();
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084939598L) {
      System.out.println(elapsed + "");
    }
  }

  @Override
  public String getFileName() {
    long startTime = System.currentTimeMillis();
    // The file name is looked up as a stored string rather than returned as a constant, so it
    // depends on what StoreBase holds under TAG.
    String result = readString(TAG);
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084939598L) {
      System.out.println(elapsed + "");
    }
    return result;
  }

  @Override
  public void saveJson(JSONObject json) {
    long startTime = System.currentTimeMillis();
    super.saveJson(json);
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084939598L) {
      System.out.println(elapsed + "");
    }
  }
}
