/*
 * Kotlin function that unboxes an Integer and wraps it in a new IntState.Value; a null or
 * non-Integer argument throws.
 */
package unnamed;

public final class IntToChildMapper implements kotlin.jvm.functions.Function1 {
   @Override
   public final Object invoke(Object value) {
      int intValue = (Integer) value;
      return new IntState.Value(intValue);
   }
}
