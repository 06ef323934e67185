/*
 * Runs each task immediately on the calling thread, with no queue.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
