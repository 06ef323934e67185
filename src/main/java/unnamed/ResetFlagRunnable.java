/*
 * Runnable that clears the enabled flag on the AppSettings instance.
 */
package unnamed;

public final class ResetFlagRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        AppSettings.getInstance().enabled = false;
    }
}
