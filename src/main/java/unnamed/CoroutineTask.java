/*
 * Coroutine context element type that by default reports the single shared CoroutineTask.Key as
 * its key and provides execute, which takes a function and a continuation.
 */
package unnamed;


import kotlin.jvm.functions.Function1;
import app.imageload.Key;
public interface CoroutineTask extends Element2 {
    @Override
    default unnamed.Key<?> getKey() {
        return Key.key;
    }

    public static final class Key implements unnamed.Key<CoroutineTask> {
        public static final Key key = new Key();
    }

    Object execute(Function1 function1, SuspendContinuation2 suspendContinuation2);
}
