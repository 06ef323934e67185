/*
 * Parameterizes ClientApi with the credential service client, the signal-credential-state request
 * and response types and CredentialException; apiVersion is fixed at 0 in a static block.
 */
package unnamed;

import com.google.android.gms.identitycredentials.SignalCredentialStateRequest;
import com.google.android.gms.identitycredentials.SignalCredentialStateResponse;

public final class CredentialStateClient extends ClientApi<CredentialServiceClient, SignalCredentialStateRequest, SignalCredentialStateResponse, Object, CredentialException> {

    public static final int apiVersion;

    static {
        apiVersion = 0;
    }
}
