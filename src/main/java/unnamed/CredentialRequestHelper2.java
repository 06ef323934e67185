/*
 * Sets the builder's flag so the app info is always sent to the credential provider, and returns
 * the builder so calls can be chained.
 */
package unnamed;

import android.credentials.CreateCredentialRequest;

public final class CredentialRequestHelper2 {
    public static CreateCredentialRequest.Builder enableAlwaysSendAppInfo(CreateCredentialRequest.Builder builder) {
        return builder.setAlwaysSendAppInfoToProvider(true);
    }
}
