/*
 * Manages a receiver for the audio-becoming-noisy broadcast. When that action arrives, the
 * receiver posts a DeferredRunnable to a handler built on the event looper. Registration changes
 * are posted as RegistrationTask runs to a second handler on the other looper. The registered flag
 * makes unregister do nothing when nothing is registered.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

public final class NoisyAudioReceiverRegistration {
    public final Context context;
    public final HandlerWrapper handler;
    public final NoisyAudioReceiver receiver;
    public boolean registered;

    public NoisyAudioReceiverRegistration(Context context, Looper looper, Looper eventLooper, Listener listener, HandlerClock clock) {
        // Keeping the application context means the object does not hold on to the possibly
        // shorter-lived context passed in.
        this.context = context.getApplicationContext();
        this.handler = clock.createHandler(looper, null);
        this.receiver = new NoisyAudioReceiver(clock.createHandler(eventLooper, null), listener);
    }

    public final class NoisyAudioReceiver extends BroadcastReceiver {

        public final Listener listener;

        public final HandlerWrapper handler;

        public NoisyAudioReceiver(HandlerWrapper handler, Listener listener) {
            this.handler = handler;
            this.listener = listener;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Intents with any other action are ignored.
            if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
                DeferredRunnable becomingNoisyRunnable = new DeferredRunnable(this);
                handler.post(becomingNoisyRunnable);
            }
        }

    }

    public interface Listener {
    }


    @SuppressLint("UnprotectedReceiver")
    public final void unregister() {
        if (!registered) {
            return;
        }
        RegistrationTask unregisterTask = new RegistrationTask(this, 0);
        handler.post(unregisterTask);
        // The flag is cleared at once, before the posted task runs, so a second call returns
        // early.
        registered = false;
    }
}
