/*
 * Abstracts time reads, sleeping and handler creation, with DEFAULT backed by SystemClock2.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

/**
 * @implNote：时钟接口
 */
public interface Clock {

  /**
   * The default system clock.
   */
  public static final Clock DEFAULT = new SystemClock2();

  long elapsedRealtime();

  long uptimeMillis();

  long currentTimeMillis();

  void sleep();

  HandlerWrapper createHandler(Looper looper, @Nullable Handler.Callback callback);
}
