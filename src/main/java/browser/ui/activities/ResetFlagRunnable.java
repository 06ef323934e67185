/*
 * Runnable that clears the registerPending flag on the home activity reached through the guide
 * owner.
 */
package browser.ui.activities;

public final class ResetFlagRunnable implements Runnable {
    public final unnamed.GuideOwner owner;

    public ResetFlagRunnable(final unnamed.GuideOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.outer.activity.registerPending = false;
    }
}
