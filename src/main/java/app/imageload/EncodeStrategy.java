package app.imageload;

/**
 * The strategy used to encode data to cache.
 */
public enum EncodeStrategy {

  /** Writes the original unmodified data from the source to cache. */
  SOURCE,

  /** Writes the decoded, transformed data to cache. */
  TRANSFORMED,

  /** Never write anything to cache. */
  NONE,
}
