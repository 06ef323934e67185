/*
 * Evaluates the shared CurveTable.curve at the given value through CurveTable.evaluate, exposing
 * it as a DoubleUnaryFunction.
 */
package unnamed;

public final class CurveEvaluator implements DoubleUnaryFunction {
   @Override
   public final double applyDouble(double value) {
      float[] samples = CurveTable.samples;
      return CurveTable.evaluate(CurveTable.curve, value);
   }
}
