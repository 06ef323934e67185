/*
 * Callback that supplies a coroutine context and accepts a result through resumeWith.
 */
package unnamed;


import kotlin.coroutines.CoroutineContext;
public interface Continuation<T> {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
