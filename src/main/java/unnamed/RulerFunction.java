/*
 * Two-argument function that resolves a float against bounds and the captured ruler array through
 * RulerMath.resolve with the flag false; the Object overload unboxes the Number argument.
 */
package unnamed;

public final class RulerFunction extends LambdaBase implements FoldFunction {
   final RouteInfo[] $rulers;

   public final Float invoke(ViewportSize.Bounds bounds, float value) {
      return RulerMath.resolve(bounds, false, this.$rulers, value);
   }

   public RulerFunction(RouteInfo[] rulers) {
      super(2);
      this.$rulers = rulers;
   }

   public Object invoke(Object bounds, Object value) {
      return this.invoke((ViewportSize.Bounds)bounds, ((Number)value).floatValue());
   }
}
