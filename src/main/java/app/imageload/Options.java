/*
 * Maps Option objects, compared by key string, to values. As a Key it builds the disk cache digest
 * from every stored entry through that entry's own updater, and equality and hashing cover the
 * whole map.
 */
package app.imageload;

import androidx.collection.ArrayMap;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

public final class Options implements Key {
  private final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

  @SuppressWarnings("unchecked")
  private static <T> void updateDigestEntry(
      Option<T> option, Object value, MessageDigest messageDigest) {
    // The unchecked cast relies on put, which only stores a value of the Option's own type.
    option.updateDigest((T) value, messageDigest);
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Only entries added by put or putAll feed the digest; an option's default value never does.
    for (int i = 0, size = values.size(); i < size; i++) {
      Option<?> key = values.keyAt(i);
      Object value = values.valueAt(i);

      updateDigestEntry(key, value, messageDigest);
    }
  }

  @SuppressWarnings("unchecked")
  public <T> T get(Option<T> option) {
    // An option that was never put falls back to its own default. A null that was put explicitly
    // is returned as null, because the test is containsKey rather than the result of get.
    return values.containsKey(option) ? (T) values.get(option) : option.getValue();
  }

  public void putAll(Options options) {
    values.putAll((androidx.collection.SimpleArrayMap<Option<?>, Object>) options.values);
  }

  public <T> Options put(Option<T> option, T value) {
    // Putting an Option with the same key replaces the earlier value. The method returns this so
    // calls can be chained.
    values.put(option, value);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + values + '}';
  }
}
