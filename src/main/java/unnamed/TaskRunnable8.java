/*
 * Runnable that makes one of four calls, chosen by kind, with first as a callback holder and
 * second as the value to deliver. Kind 0 reports an exception to a player's error listener. Kind 1
 * hands a result callback and an exception to CredentialProviderPlayServicesImpl. Kind 2 gives an
 * event to a registry consumer, and any other kind reports an audio codec error.
 */
package unnamed;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

public final class TaskRunnable8 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunnable8(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        // Each branch casts both fields to fixed types, so kind must match the objects passed to
        // the constructor, or a ClassCastException follows.
        switch (kind) {
            case 0: {
                ErrorForwarder.Binding holder = (ErrorForwarder.Binding) first;
                Exception exception = (Exception) second;
                PlayerCore.ErrorCallback target = holder.callback;
                String tag = Constants.TAG;
                // The exception reaches the error listener of the callback's this$0, unchanged.
                target.this$0.errorListener.onError(exception);
                return;
            }
            case 1: {
                // Kind 1 only forwards both values to a static helper.
                CredentialProviderPlayServicesImpl.$r8$lambda$AS0yfz0pVQO1Ewzm5zGeHqWtm6I((ResultCallback6) first, (Exception) second);
                return;
            }
            case 2: {
                ConsumerRegistry.Entry holder = (ConsumerRegistry.Entry) first;
                RegistryEvent value = (RegistryEvent) second;
                holder.consumer.accept(value);
                return;
            }
            default: {
                AudioEventListener.EventListenerHandler handler = (AudioEventListener.EventListenerHandler) first;
                CodecError codecError = (CodecError) second;
                AudioEventListener listener = handler.listener;
                String tag = Constants.TAG;
                // The codec error reaches the handler's listener unchanged.
                listener.onAudioCodecError(codecError);
                return;
            }
        }
    }
}
