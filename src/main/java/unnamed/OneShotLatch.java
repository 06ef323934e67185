/*
 * Opens once. The first tryOpen sets signaled, wakes the threads waiting on this monitor and
 * returns true. Later calls return false.
 */
package unnamed;

public final class OneShotLatch {
    public boolean signaled;

    public final boolean tryOpen() {
        synchronized (this) {
            if (this.signaled) {
                return false;
            } else {
                this.signaled = true;
                notifyAll();
                return true;
            }
        }
    }
}
