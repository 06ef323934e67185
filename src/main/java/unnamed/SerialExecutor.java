/*
 * Runs submitted tasks one at a time, in submission order, on a backing Executor. execute queues
 * each task wrapped in a SerialTask and starts it only when nothing is active. Each SerialTask,
 * after its task finishes, starts the next queued one. Both paths hold lock, which guards the
 * queue and active.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor2 {
  public final Executor executor;
  public final Object lock;

  /**
   * Null only when the queue was empty at the last scheduleNext, i.e. no task is in flight.
   */
  public Runnable active;

  public final ArrayDeque<SerialTask> tasks;

  public SerialExecutor(Executor executor) {

    this.executor = executor;
    this.tasks = new ArrayDeque<>();
    this.lock = new Object();
  }

  @Override
  public void execute(final Runnable task) {
    synchronized (lock) {
      tasks.add(new SerialTask(this, task));
      if (active == null) {
        scheduleNext();
      }
    }
  }

  /**
   * Callers must hold lock; both execute and SerialTask.run do.
   */
  public void scheduleNext() {
    if ((active = tasks.poll()) != null) {
      executor.execute(active);
    }
  }

  public static final class SerialTask implements Runnable {
    public final SerialExecutor serialExecutor;
    public final Runnable task;

    public SerialTask(SerialExecutor serialExecutor, Runnable task) {
      this.serialExecutor = serialExecutor;
      this.task = task;
    }

    @Override
    public void run() {
      try {
        task.run();
      } finally {
        synchronized (serialExecutor.lock) {
          serialExecutor.scheduleNext();
        }
      }
    }
  }
}
