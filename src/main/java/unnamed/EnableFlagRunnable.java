/*
 * When run, sets the enabled flag on the shared GsonProvider instance to true.
 */
package unnamed;

public final class EnableFlagRunnable implements Runnable {
    public EnableFlagRunnable() {
    }

    @Override
    public final void run() {
        GsonProvider.getInstance().enabled = true;
    }
}
