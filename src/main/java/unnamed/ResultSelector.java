/*
 * Function that ignores its first argument and returns the value field of the second, which must
 * be a ValueWrapper.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ResultSelector implements Function2 {
   @Override
   public final Object invoke(Object event, Object row) {
      return ((ValueWrapper)row).value;
   }
}
