package unnamed;

/**
 * Ignores the accumulator and returns the element's value. An element that is not a ResultWrapper
 * throws.
 */
public final class ValueExtractor2 implements FoldFunction {
   @Override
   public final Object invoke(Object accumulator, Object element) {
      return ((ResultWrapper) element).value;
   }
}
