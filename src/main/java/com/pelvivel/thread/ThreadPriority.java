package com.pelvivel.thread;

import android.os.Process;

/** Thread priority a task runs with, as android.os.Process values. */
public enum ThreadPriority {
    REAL_TIME(Process.THREAD_PRIORITY_URGENT_DISPLAY),
    NORMAL(Process.THREAD_PRIORITY_DEFAULT),
    LOW(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE),
    BACKGROUND(Process.THREAD_PRIORITY_BACKGROUND);

    private final int value;

    ThreadPriority(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
