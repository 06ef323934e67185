/*
 * Bidirectional list iterator over a slice of an array, with cursor and bounds kept by
 * BaseListIterator.
 */
package unnamed;

/**
 * An {@link Iterator} over an array.
 *
 * @param <T> the element type
 */
public final class ArrayIterator<T> extends BaseListIterator<T> {

  /**
   * Only the array reference is stored, so later writes to the array show through the iterator.
   */
  public final T[] elements;

  public ArrayIterator(T[] elements, int start, int end) {
    super(start, end);
    this.elements = elements;
  }

  @Override
  public final T next() {
    if (hasNext()) {
      // Post-increment returns the element under the cursor, then moves past it.
      return elements[index++];
    } else {
      CollectionErrors.throwNoSuchElement();
    }
    return null;
  }

  @Override
  public final T previous() {
    if (hasPrevious()) {
      // Pre-decrement makes previous undo next: from index 2, next returns elements[2] and leaves
      // index 3, then previous moves back to 2 and returns elements[2] again.
      return elements[--index];
    } else {
      CollectionErrors.throwNoSuchElement();
    }
    return null;
  }

}
