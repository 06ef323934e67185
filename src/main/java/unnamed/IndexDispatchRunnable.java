/*
 * Runnable holding one index that, when run, passes it to the owner's listener through
 * onIndexChanged.
 */
package unnamed;

public final class IndexDispatchRunnable implements Runnable {
    public final PlayerUpdate owner;
    public final int index;

    public IndexDispatchRunnable(PlayerUpdate owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        owner.listener.onIndexChanged(this.index);
    }
}
