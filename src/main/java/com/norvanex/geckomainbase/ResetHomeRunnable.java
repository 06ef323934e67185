package com.norvanex.geckomainbase;

/**
 * Builds the home page again (after the extensions were frozen) when run.
 */
public final class ResetHomeRunnable implements Runnable {
    public final MainBaseActivity owner;

    public ResetHomeRunnable(final MainBaseActivity owner) {
        this.owner = owner;
    }

    public void run() {
        owner.refreshHomePage();
    }
}
