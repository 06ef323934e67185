package browser.ui.activities;

/**
 * Clears registerPending on the home activity.
 */
public final class ResetFlagRunnable implements Runnable {
    public final RegisterHelper.Callback owner;

    public ResetFlagRunnable(final RegisterHelper.Callback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.outer.activity.registerPending = false;
    }
}
