/*
 * invoke does nothing but cast the listener to EventTarget and null-check it.
 */
package unnamed;


import mozilla.appservices.tracing.EventTarget;
public final class DbEventHandler implements ListenerSet.Event {
    @Override
    public final void invoke(Object listener) {
        // only requires a non-null listener
        ((EventTarget) listener).getClass();
    }
}
