/*
 * Runnable that passes its stored timestamp to the onTick method of the sdMsg reached through the
 * task's callback controller.
 */
package unnamed;

public final class TickRunnable
implements Runnable {
    public final TickScheduler.Task owner;
    public final long timestamp;

    public TickRunnable(TickScheduler.Task task, long l) {
        this.owner = task;
        this.timestamp = l;
    }

    @Override
    public final void run() {
        TickController.Callback callback = this.owner.callback;
        String name = Constants.NAME;
        callback.controller.sdMsg.onTick(this.timestamp);
    }
}
