/*
 * A data source that can never be opened or read: open always throws IOException and read throws
 * UnsupportedOperationException, while listeners and close are ignored.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.Map;

public final class DummyDataSource implements DataSource2 {

  /**
   * Each factory call makes a fresh instance through the private constructor, separate from the
   * shared INSTANCE.
   */
  public static final DataSource2.DataSourceFactory FACTORY = DummyDataSource::new;

  public static final DummyDataSource INSTANCE = new DummyDataSource();

  private DummyDataSource() {}

  @Override
  public int read(byte[] buffer, int offset, int readLength) {
    throw new UnsupportedOperationException();
  }

  @Override
  public long open(DataSpec dataSpec) throws IOException {
    throw new IOException("DummyDataSource cannot be opened");
  }

  @Override
  public void addTransferListener(TransferListener transferListener) {
    // do nothing
  }

  @Nullable
  @Override
  public Uri getUri() {
    return null;
  }

  @Override
  public void close() {
    // do nothing
  }

  @Override
  public Map getResponseHeaders() {
    return DataSource2Defaults.getResponseHeaders(this);
  }
}
