/*
 * Runnable that, when run, sets the given fragment's previewHeight field to 2.
 */
package unnamed;

public final class ChangeStateRunnable implements Runnable {
    public final HomeWebFragment fragment;

    public ChangeStateRunnable(HomeWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.previewHeight = 2;
    }
}
