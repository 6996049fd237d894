/*
 * Supplies an ExoPlayer DataSource to code that reads media.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.DataSource;

public interface DataSourceProvider {

    DataSource getDataSource();
}
