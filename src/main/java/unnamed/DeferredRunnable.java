/*
 * When run, calls D(3, false) on the player held by the receiver's listener, but only if the
 * receiver's registration is still marked registered at that moment.
 */
package unnamed;

public final class DeferredRunnable implements Runnable {
    public final NoisyAudioReceiverRegistration.NoisyAudioReceiver signature;

    public DeferredRunnable(NoisyAudioReceiverRegistration.NoisyAudioReceiver receiver) {
        this.signature = receiver;
    }

    @Override
    public final void run() {
        NoisyAudioReceiverRegistration.NoisyAudioReceiver noisyAudioReceiver = this.signature;
        // The flag is read when the task runs, not when it was posted.
        if (noisyAudioReceiver.registration.registered) {
            ((ExoPlayerImpl.b) noisyAudioReceiver.listener).player.D(3, false);
        }
    }
}
