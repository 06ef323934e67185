/*
 * Delayed follow-up posted by InjectStyleRunnable. It calls the owner's handler.readIndexed with
 * the owner's index and css, and prints any exception.
 */
package unnamed;

public final class InjectRetryRunnable implements Runnable {
    public final InjectStyleRunnable owner;

    public InjectRetryRunnable(final InjectStyleRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            owner.handler.readIndexed(owner.index, owner.css);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
