/*
 * Runnable that, when run, reports the first rendered frame to the listener of the owner's
 * renderer.
 */
package unnamed;

public final class FirstFrameNotifier implements Runnable {
   public final FrameRendererHost.FormatHolder owner;

   public FirstFrameNotifier(FrameRendererHost.FormatHolder owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.renderer.listener.onFirstFrameRendered();
   }
}
