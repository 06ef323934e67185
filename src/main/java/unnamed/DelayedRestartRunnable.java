package unnamed;

/**
 * Two seconds after the last extension of a batch is installed, the extension service counts as
 * free again.
 */
public final class DelayedRestartRunnable implements Runnable {
    @Override
    public final void run() {
        ExtensionManager.extensionsBusy = false;
    }
}
