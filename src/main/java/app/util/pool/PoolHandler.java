/*
 * Callbacks a pool uses to create elements and hook acquire and release.
 */
package app.util.pool;

public interface PoolHandler<T extends Poolable<T>> {
    T create();

    void onAcquired(T element);

    void onReleased(T element);
}
