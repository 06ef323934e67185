/*
 * An Executor that discards every submitted task without running it.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class NoOpExecutor implements Executor {
    @Override // java.util.concurrent.Executor
    public final void execute(Runnable command) {
    }
}
