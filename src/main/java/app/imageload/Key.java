package app.imageload;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * An object that contributes bytes to a disk cache key and defines its own equality.
 */
public interface Key {

  /**
   * A fixed charset keeps string keys turning into the same digest bytes whatever the platform
   * default is.
   */
  Charset CHARSET = Charset.forName("UTF-8");

  /**
   * Updates the given {@link MessageDigest} with bytes that uniquely identify this
   * object for caching purposes.
   *
   * @param messageDigest A {@link MessageDigest} instance used to calculate
   * a disk cache key for this object.
   */
  void updateDiskCacheKey(MessageDigest messageDigest);

  /**
   * Equality must agree with the bytes given to the digest, or equal keys could map to different
   * cache entries.
   */
  @Override
  boolean equals(Object o);

  @Override
  int hashCode();
}
