/*
 * Two-argument function that ignores its first argument and returns the element's wrapped value.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ValueExtractor2 implements Function2 {
   @Override
   public final Object invoke(Object accumulator, Object element) {
      return ((ResultWrapper) element).value;
   }
}
