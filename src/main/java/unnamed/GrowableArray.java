/*
 * Reference array that grows on writes: reads past the end return null, and a write past the end
 * copies the contents into a larger AtomicReferenceArray, then publishes it through the volatile
 * field.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class GrowableArray<T> {

  private volatile AtomicReferenceArray<T> array;

  public GrowableArray(int initialSize) {
    array = new AtomicReferenceArray<>(initialSize);
  }

  public final int size() {
    return array.length();
  }

  public final T get(int index) {
    AtomicReferenceArray<T> array = this.array;
    if (index < array.length()) {
      return array.get(index);
    } else {
      return null;
    }
  }

  public final void set(int index, T value) {
    AtomicReferenceArray<T> curr = array;
    int currSize = curr.length();
    if (index < currSize) {
      curr.set(index, value);
      return;
    }

    // Grow to at least double the size, or enough to hold the index
    int newSize = currSize * 2;
    // Example: size 4 and index 10 give a doubled size of 8, too small, so the new size is 11.
    if (index + 1 > newSize) {
      newSize = index + 1;
    }
    AtomicReferenceArray<T> replacement = new AtomicReferenceArray<>(newSize);

    for (int i = 0; i < currSize; i++) {
      replacement.set(i, curr.get(i));
    }
    replacement.set(index, value);
    array = replacement;
  }
}
