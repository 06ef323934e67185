/*
 * Runnable that runs one of two deferred actions chosen by kind. Kind 0 passes an
 * IllegalStateError to the object returned by a CredentialProviderGetSignInIntentController's e().
 * Any other kind dispatches an audio-renderer event through the player's PlaybackEventCollector.
 * target and argument must have the types the chosen branch casts them to.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;

public final class RunnableTask2 implements Runnable {

    public final int kind;
    public final Object target;
    public final Object argument;

    public RunnableTask2(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((CredentialProviderGetSignInIntentController) target).e().a((IllegalStateError) argument);
                break;
            default:
                AudioRendererEvents.Dispatcher audioConfig = (AudioRendererEvents.Dispatcher) target;
                ActionHelper audioRender = (ActionHelper) argument;
                // The empty synchronized block waits until no other thread holds the argument's
                // lock before the event is built and dispatched.
                synchronized (audioRender) {
                }
                PlayerCore.InternalListener eventDispatcher = audioConfig.listener;
                int sdkInt = PlatformUtil.sdkInt;
                PlaybackEventCollector componentFactory = eventDispatcher.this$0.eventCollector;
                PlaybackEventListener.EventTime eventTime =
                        componentFactory.eventTimeFor(componentFactory.periodTracker.readingPeriod);
                componentFactory.dispatchEvent(eventTime, 1025, new CallbackInvoker3(eventTime, audioRender));
                break;
        }
    }
}
