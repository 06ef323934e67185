/*
 * A binder stub registered under the IStatusCallback descriptor that holds the callback it was
 * built with.
 */
package unnamed;

public final class StatusCallbackStub extends BinderStub {
    public final CallbackHolder2 callback;

    public StatusCallbackStub(CallbackHolder2 callbackHolder2) {
        super("com.google.android.gms.common.api.internal.IStatusCallback");
        this.callback = callbackHolder2;
    }
}
