/*
 * Kotlin two-argument function returning Objects2.equal applied to both arguments.
 */
package unnamed;

public final class ObjectOperationFunction implements kotlin.jvm.functions.Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return Objects2.equal(obj, obj2);
    }
}
