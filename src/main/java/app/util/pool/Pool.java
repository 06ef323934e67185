/*
 * Contract for reusing elements that link themselves through Poolable.
 */
package app.util.pool;

public interface Pool<T extends Poolable<T>> {
    T acquire();

    void release(T element);
}
