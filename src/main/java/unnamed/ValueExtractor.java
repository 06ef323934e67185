package unnamed;

/**
 * Ignores the first argument. holder must be a ValueHolder, or the cast throws.
 */
public final class ValueExtractor implements FoldFunction {
  @Override
  public final Object invoke(Object ignored, Object holder) {
    return ((ValueHolder) holder).value;
  }
}
