package com.pelvivel.thread;

/** Entry point the app uses to run work off the main thread. */
public final class GeekThreadPools {
    private GeekThreadPools() {
    }

    public static void executeWithGeekThreadPool(Runnable task) {
        executeWithGeekThreadPool(task, ThreadType.NORMAL_THREAD, ThreadPriority.NORMAL);
    }

    public static void executeWithGeekThreadPool(Runnable task, ThreadType type) {
        executeWithGeekThreadPool(task, type, ThreadPriority.NORMAL);
    }

    public static void executeWithGeekThreadPool(Runnable task, ThreadType type, ThreadPriority priority) {
        GeekThreadManager.getInstance().execute(task, type, priority);
    }
}
