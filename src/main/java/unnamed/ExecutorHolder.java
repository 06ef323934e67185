/*
 * Plain mutable holder that groups a thread, a task and an executor.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorHolder {
   public Thread thread;
   public Runnable task;
   public Executor executor;
}
