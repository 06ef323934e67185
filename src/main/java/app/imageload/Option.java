package app.imageload;

import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/**
 * An option is identified by its key alone. The value it carries is the default that Options.get
 * falls back to.
 */
public final class Option<T> {
  /**
   * Updates a disk cache key digest with the bytes of an option's key and its value.
   *
   * @param <T> The type of the option's value.
   */
  public interface CacheKeyUpdater<T> {
    /**
     * @param keyBytes The bytes representing the Option object
     * @param value    The current value of the option.
     * @param messageDigest The digest to update.
     */
    void update(byte[] keyBytes, T value, MessageDigest messageDigest);
  }

  /**
   * Shared no-op updater, so options made with ofKey or ofKeyValue add nothing to the disk cache
   * key.
   */
  private static final CacheKeyUpdater<Object> EMPTY_UPDATER = new CacheKeyUpdater<Object>() {
    @Override
    public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
      // Do nothing.
    }
  };

  private final T value;
  private final String key;
  private final CacheKeyUpdater<T> cacheKeyUpdater;
  /**
   * Key bytes are computed on first use and cached. Two threads racing only compute equal arrays.
   */
  private volatile byte[] keyBytes;

  public static <T> Option<T> of(String key, T value,
      CacheKeyUpdater<T> cacheKeyUpdater) {
    return new Option<>(key, value, cacheKeyUpdater);
  }

  @SuppressWarnings("unchecked")
  private static <T> CacheKeyUpdater<T> getEmptyUpdater() {
    return (CacheKeyUpdater<T>) EMPTY_UPDATER;
  }

  public static <T> Option<T> ofKey(String key) {
    return new Option<>(key, null /*value*/, Option.<T>getEmptyUpdater());
  }

  public static <T> Option<T> ofKeyValue(String key, T value) {
    return new Option<>(key, value, Option.<T>getEmptyUpdater());
  }

  private Option(String key, T value,
      CacheKeyUpdater<T> cacheKeyUpdater) {
    // The key must be non-empty and the updater non-null.
    this.key = Preconditions.checkNotEmpty(key);
    this.value = value;
    this.cacheKeyUpdater = Preconditions.checkNotNull(cacheKeyUpdater);
  }

  public T getValue() {
    return value;
  }

  /**
   * Only the key counts. Two options with the same key but different defaults are equal and
   * replace each other in Options.
   */
  @Override
  public boolean equals(Object o) {
    if (o instanceof Option) {
      Option<?> other = (Option<?>) o;
      return key.equals(other.key);
    }
    return false;
  }

  private byte[] getKeyBytes() {
    if (keyBytes == null) {
      keyBytes = key.getBytes(Key.CHARSET);
    }
    return keyBytes;
  }

  /**
   * The value passed in is digested, not the default held by this option.
   */
  public void updateDigest(T value, MessageDigest messageDigest) {
    cacheKeyUpdater.update(getKeyBytes(), value, messageDigest);
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return "Option{"
        + "key='"
        + key
        + '\''
        + '}';
  }
}
