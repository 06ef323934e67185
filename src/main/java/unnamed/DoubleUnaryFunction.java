/*
 * A one-method function from one double to another double.
 */
package unnamed;

public interface DoubleUnaryFunction {
    double applyAsDouble(double d);
}
