/*
 * Sends the stored GetCredentialRequest to the credential service of a connected client. The
 * result is routed to a CredentialResultStub that wraps the completion holder.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.ApiMetadata;
import com.google.android.gms.common.api.ComplianceOptions;
import com.google.android.gms.identitycredentials.GetCredentialRequest;

public final class CredentialRequestCallback implements ParcelableWriter {
    public final GetCredentialRequest request;

    public CredentialRequestCallback(GetCredentialRequest request) {
        this.request = request;
    }

    @Override
    public final void accept(Object client, Object completion) throws RemoteException {
        // The callers must pass a CallbackHolder2 as the completion and a kl3 as the client, or
        // these casts throw ClassCastException.
        CallbackHolder2 holder = (CallbackHolder2) completion;
        ju gmsClient = (kl3) client;
        CredentialResultStub callback = new CredentialResultStub(holder);
        CredentialService service = (CredentialService) gmsClient.t();
        ComplianceOptions options = new ComplianceOptions(-1, -1, 0, true);
        ApiMetadata metadata = new ApiMetadata(options, false);
        metadata.c = false;
        // The request is sent together with the callback that receives the answer and the metadata
        // built just above.
        service.requestCredential(callback, this.request, metadata);
    }
}
