package unnamed;

/**
 * Supplies {@link StreamDataSource} instances.
 *
 */
public interface DataSourceFactory {

  /** Creates a {@link StreamDataSource}. */
  com.google.android.exoplayer2.upstream.DataSource createDataSource();

}
