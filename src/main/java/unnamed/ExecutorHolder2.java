/*
 * Holds one shared instance with an executor that hands tasks to the Android main thread, plus two
 * pool-size constants derived from the processor count.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ExecutorHolder2 {
    public static final ExecutorHolder2 instance = new ExecutorHolder2();
    public static final int CORE_POOL_SIZE;
    public static final int MAX_POOL_SIZE;

    public final MainThreadExecutor mainThreadExecutor = new MainThreadExecutor();

    static {
        // With 4 processors, CORE_POOL_SIZE is 5 and MAX_POOL_SIZE is 9.
        int cpuCount = Runtime.getRuntime().availableProcessors();
        CORE_POOL_SIZE = cpuCount + 1;
        MAX_POOL_SIZE = cpuCount * 2 + 1;
    }

    public static final class MainThreadExecutor implements Executor {
        @Override
        public void execute(Runnable command) {
            // post queues the command on the main looper instead of running it inline, so execute
            // returns before the command runs, even when called on the main thread.
            new Handler(Looper.getMainLooper()).post(command);
        }
    }
}
