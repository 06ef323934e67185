/*
 * When run, sets the shared Notifier.syncRunning flag to false.
 */
package unnamed;

public final class ResetFlagRunnable2 implements Runnable {
   public ResetFlagRunnable2() {
   }

   @Override
   public final void run() {
      Notifier.syncRunning.set(false);
   }
}
