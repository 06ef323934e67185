/*
 * Clears the scheduled flag on the shared GsonProvider instance when run.
 */
package unnamed;

public final class ClearFlagRunnable implements Runnable {
   public final void run() {
      GsonProvider provider = GsonProvider.getInstance();
      provider.scheduled = false;
   }
}
