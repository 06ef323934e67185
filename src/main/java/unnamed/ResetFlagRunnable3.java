/*
 * Runnable that clears the homeVisible flag on the activity reached through the holder's outer
 * object.
 */
package unnamed;

public final class ResetFlagRunnable3 implements Runnable {
    public final HomeListenerHolder holder;

    public ResetFlagRunnable3(HomeListenerHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        this.holder.getOuter().activity.homeVisible = false;
    }
}
