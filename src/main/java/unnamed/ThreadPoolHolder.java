/*
 * Singleton holder for a shared ThreadPoolExecutor sized from ExecutorHolder2's core and maximum
 * pool sizes.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPoolHolder {
    public static final ThreadPoolHolder INSTANCE = new ThreadPoolHolder();
    public final ThreadPoolExecutor executor;

    public ThreadPoolHolder() {
        ExecutorHolder2 executorHolder = ExecutorHolder2.instance;
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(
                ExecutorHolder2.corePoolSize,
                ExecutorHolder2.maximumPoolSize,
                1L,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        // Core threads also end after one idle second, so an unused pool holds no threads; the
        // unbounded queue makes extra tasks wait instead of growing past the core size.
        threadPool.allowCoreThreadTimeOut(true);

        executor = threadPool;
        ExecutorHolder2.Settings settings = ExecutorHolder2.instance.settings;
    }
}
