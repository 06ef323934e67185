package com.pelvivel.thread;

/** Which pool a task runs on: the small pool for work the user waits on, or the general pool. */
public enum ThreadType {
    REAL_TIME_THREAD,
    NORMAL_THREAD
}
