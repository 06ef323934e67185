/*
 * Kotlin one-argument function object that returns its Marker argument unchanged; INSTANCE is a
 * shared singleton.
 */
package unnamed;

public final class IdentityFunction extends kotlin.jvm.internal.Lambda<Marker> implements kotlin.jvm.functions.Function1<Marker, Marker> {
   public static final IdentityFunction INSTANCE = new IdentityFunction();

   @Override
   public final Marker invoke(Marker marker) {
      return marker;
   }

   public IdentityFunction() {
      // Passes arity 1 to the Kotlin Lambda base.
      super(1);
   }
}
