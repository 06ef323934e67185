package unnamed;


import mozilla.appservices.tracing.EventTarget;
/**
 * Throws if obj is null or not an EventTarget.
 */
public final class DbEventHandler implements ListenerSet.Event {
    @Override
    public final void invoke(Object obj) {
        // only requires a non-null listener
        ((EventTarget) obj).getClass();
    }
}
