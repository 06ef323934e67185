/*
 * Status callback stub registered under the FIDO2 credential-list callback interface name, keeping
 * the given callback holder.
 */
package unnamed;

public final class CredentialListCallback extends StatusCallbackStub2 {
    public final CallbackHolder2 callback;

    public CredentialListCallback(Fido2Client2 client, CallbackHolder2 callback) {
        super("com.google.android.gms.fido.fido2.api.ICredentialListCallback");
        this.callback = callback;
    }
}
