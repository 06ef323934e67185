package unnamed;

import java.util.concurrent.Executor;

/**
 * An executor that runs its tasks one after another (SerialExecutor); taken by the helpers that
 * start work on the serial task queue.
 */
public interface Executor2 extends Executor {
}
