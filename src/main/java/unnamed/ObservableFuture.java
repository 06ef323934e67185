/*
 * A Future that can run a listener on a given executor.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ObservableFuture<V> extends Future<V> {

    void addListener(Runnable listener, Executor executor);
}
