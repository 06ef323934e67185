package com.pelvivel.thread;

import com.pelvivel.thread.task.GeekThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Holds the app's two thread pools: real-time work and normal background work. */
public final class GeekThreadManager {
    private static volatile GeekThreadManager instance;

    private final ExecutorService realTimePool;
    private final ExecutorService normalPool;

    private GeekThreadManager() {
        int cpus = Math.max(2, Runtime.getRuntime().availableProcessors());
        realTimePool = newPool("geek-rt", cpus);
        normalPool = newPool("geek-normal", cpus * 2);
    }

    public static GeekThreadManager getInstance() {
        if (instance == null) {
            synchronized (GeekThreadManager.class) {
                if (instance == null) {
                    instance = new GeekThreadManager();
                }
            }
        }
        return instance;
    }

    private static ExecutorService newPool(String name, int size) {
        AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = r -> {
            Thread t = new Thread(r, name + "-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        };
        ThreadPoolExecutor pool = new ThreadPoolExecutor(size, size, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), factory);
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    public void execute(GeekThread task, ThreadType type) {
        (type == ThreadType.REAL_TIME_THREAD ? realTimePool : normalPool).execute(task);
    }

    public void execute(Runnable task, ThreadType type, ThreadPriority priority) {
        execute(task instanceof GeekThread ? (GeekThread) task : new GeekThread(task, priority), type);
    }
}
