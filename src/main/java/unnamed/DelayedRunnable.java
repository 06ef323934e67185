/*
 * Waits 200 ms, then touches the target; an interruption or a missing target is caught and printed
 * rather than thrown.
 */
package unnamed;

public final class DelayedRunnable implements Runnable {
    public final Object target;

    public DelayedRunnable(Object target) {
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            Thread.sleep(200L);
            // fails when no target was given
            target.getClass();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
