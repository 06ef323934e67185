/*
 * Returns a FinitePool holding at most limit elements; limit must be positive.
 */
package app.util.pool;

public class Pools {
    public static <T extends Poolable<T>> Pool<T> newPool(PoolHandler<T> factory, int limit) {
        return new FinitePool<>(factory, limit);
    }
}
