package com.norvanex.geckomainbase;

/**
 * Calls resetHome(null) on the owner's activity when run.
 */
public final class ResetHomeRunnable implements Runnable {
    public final ResetHomeTask owner;

    public ResetHomeRunnable(final ResetHomeTask owner) {
        this.owner = owner;
    }

    public void run() {
        owner.activity.resetHome(null);
    }
}
