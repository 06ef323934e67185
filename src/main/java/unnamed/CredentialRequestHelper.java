/*
 * Marks a credential-creation request builder as not requiring the system provider and returns
 * that builder.
 */
package unnamed;

import android.credentials.CreateCredentialRequest;

public final class CredentialRequestHelper {
    public static CreateCredentialRequest.Builder disableSystemProvider(CreateCredentialRequest.Builder builder) {
        return builder.setIsSystemProviderRequired(false);
    }
}
