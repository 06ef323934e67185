package unnamed;

/**
 * Supplies {@link StreamDataSource} instances.
 *
 */
public interface DataSourceFactory {

  /** Creates a {@link StreamDataSource}. */
  DataSource createDataSource();

}
