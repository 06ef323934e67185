/*
 * Thread factory that numbers its threads and picks the name prefix from the constructor flag.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory2 implements ThreadFactory {
    public final boolean workManagerThread;
    public final AtomicInteger threadCount;

    public NamedThreadFactory2(boolean z) {
        this.workManagerThread = z;
        this.threadCount = new AtomicInteger(0);
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        StringBuilder stringBuilder = new StringBuilder();
        String string = this.workManagerThread ? "WM.task-" : "androidx.work-";
        stringBuilder.append(string);
        // The counter starts at 0 and is incremented before use, so the first thread is named e.g.
        // "WM.task-1" and the next "WM.task-2"; being atomic, it gives unique numbers across
        // threads.
        stringBuilder.append(threadCount.incrementAndGet());
        return new Thread(runnable, stringBuilder.toString());
    }
}
