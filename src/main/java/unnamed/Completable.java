/*
 * Coroutine context element that exposes a single complete() call.
 */
package unnamed;

public interface Completable extends kotlin.coroutines.CoroutineContext.Element {
    void complete();
}
