/*
 * Pairs a TaskApiStub, built with the begin-sign-in callback interface name, with the given
 * CallbackHolder2; it overrides nothing.
 */
package unnamed;

public final class BeginSignInCallbackStub extends TaskApiStub {
    public final CallbackHolder2 callback;

    public BeginSignInCallbackStub(CallbackHolder2 callback) {
        super("com.google.android.gms.auth.api.identity.internal.IBeginSignInCallback");
        this.callback = callback;
    }

}
