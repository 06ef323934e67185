/*
 * Typed setter whose key's type parameter must match the value stored under it.
 */
package unnamed;

public interface ValueSetter {
    <T> void set(ValueKey<T> valueKey, T value);
}
