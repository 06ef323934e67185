package com.pelvivel.thread.task;

import android.os.Process;

import com.pelvivel.thread.ThreadPriority;

/** A pool task that runs with its own priority; subclasses call super.run() first. */
public class GeekThread implements Runnable {
    private final ThreadPriority priority;
    private final Runnable task;

    public GeekThread(ThreadPriority priority) {
        this(null, priority);
    }

    public GeekThread(Runnable task, ThreadPriority priority) {
        this.task = task;
        this.priority = priority == null ? ThreadPriority.NORMAL : priority;
    }

    public ThreadPriority getPriority() {
        return priority;
    }

    @Override
    public void run() {
        try {
            Process.setThreadPriority(priority.getValue());
        } catch (Throwable ignored) {
        }
        if (task != null) {
            task.run();
        }
    }
}
