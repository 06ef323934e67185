package app.imageload;

/**
 * Where a loaded resource came from: the original source, a disk cache, or memory.
 */
public enum DataSource {
  /**
   * Indicates that this resource was fetched from a local source.
   */
  LOCAL,
  /**
   * Indicates that this resource was fetched from a remote source.
   */
  REMOTE,
  /**
   * Indicates that this resource was fetched from the disk cache of source data.
   */
  DATA_DISK_CACHE,

  /**
   * Indicates that this resource was fetched from the disk cache of decoded resources.
   */
  RESOURCE_DISK_CACHE,
  /**
   * Indicates that this resource was fetched from the in memory cache.
   */
  MEMORY_CACHE,
}
