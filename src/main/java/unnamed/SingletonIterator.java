package unnamed;

/**
 * Yields the value exactly once. A null value is yielded as well.
 */
public final class SingletonIterator extends IteratorBase {

  /** The value this iterator will produce. */
  public final Object value;

  /** Whether the value has been returned. */
  public boolean consumed;

  public SingletonIterator(Object value) {
    this.value = value;
  }

  @Override
  public final boolean hasNext() {
    return !consumed;
  }

  @Override
  public final Object next() {
    // After the first call, next never returns the value again.
    if (consumed) {
      Preconditions.throwNoSuchElement();
      return null;
    }
    consumed = true;
    return value;
  }
}
