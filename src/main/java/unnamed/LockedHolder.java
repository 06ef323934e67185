/*
 * Base class holding a reentrant lock and a current handle; because the field is volatile, each
 * write is visible to reads on other threads.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public abstract class LockedHolder {
    public final ReentrantLock lock;

    public volatile ConnectionHandle currentHandle;

    public LockedHolder() {
        this.lock = new ReentrantLock();
    }
}
