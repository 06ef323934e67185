/*
 * Holds a value per thread key: when ThreadKeys yields no key the plain field is used, otherwise
 * values live in a ThreadValueMap held in an AtomicReference. Reads take no lock; writes lock so
 * that adding a key swaps in a whole new map.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ThreadSafeValue<T> {
   public final AtomicReference<ThreadValueMap> store = new AtomicReference<>(EmptyMap.INSTANCE);
   public final Object lock = new Object();
   public T value;

   public final T get() {
      long key = ThreadKeys.currentKey();
      if (key == KeyConstants.NONE) {
         return this.value;
      }
      ThreadValueMap map = this.store.get();
      int index = map.indexOf(key);
      if (index >= 0) {
         return (T) map.values[index];
      }
      // A key that was never set reads as null.
      return null;
   }

   public final void set(T value) {
      long key = ThreadKeys.currentKey();
      if (key == KeyConstants.NONE) {
         this.value = value;
         return;
      }
      // The lock serializes writers, so two threads adding new keys cannot both build from the
      // same old map and lose an entry.
      synchronized (this.lock) {
         ThreadValueMap map = this.store.get();
         int index = map.indexOf(key);
         if (index >= 0) {
            map.values[index] = value;
            return;
         }
         this.store.set(map.withValue(key, value));
      }
   }
}
