/*
 * Calls E on every listener passed to invoke, handing it the stored event time; the constructor's
 * second argument is not kept.
 */
package unnamed;

public final class CallbackInvoker3 implements u64.a {
    public final eb.a callback;

    public CallbackInvoker3(eb.a scribe, ActionHelper actionUtil) {
        callback = scribe;
    }

    @Override
    public final void invoke(Object col) {
        eb.a eventTime = callback;
        eb listener = (eb) col;
        listener.E(eventTime);
    }
}
