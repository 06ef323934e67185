/*
 * Callback interface that receives two int arguments in a single accept call.
 */
package unnamed;

public interface IntPairCallback {
    void accept(int a, int b);
}
