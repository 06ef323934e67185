/*
 * Callback with separate methods for a result R and an error E.
 */
package unnamed;

public interface ResultCallback6<R, E> {
    void onError(E errorObj);

    void onResult(R result);
}
