/*
 * Renderer listener that feeds a PlaybackWorker. When the renderer is ready it sends empty message
 * 2 through the worker's handler, and it sets the worker's longSleep flag on late positions.
 */
package unnamed;

public final class ProgressListenerAdapter implements Renderer.Listener {
    public final PlaybackWorker owner;

    public ProgressListenerAdapter(PlaybackWorker owner) {
        this.owner = owner;
    }

    @Override
    public final void onReady() {
        ((HandlerMessageSender)owner.handler).sendEmpty(2);
    }

    @Override
    public final void onPositionUpdate(long j) {
        // A position of 1999 leaves the flag as it was; 2000 or more sets it to true.
        if (j >= 2000L) {
            this.owner.longSleep = true;
        }
    }
}
