/*
 * Returns a request builder of the public-key credential type, handing both bundles unchanged to
 * the platform Builder.
 */
package unnamed;

import android.credentials.CreateCredentialRequest;
import android.os.Bundle;

public final class CredentialRequestFactory2 {

    public static CreateCredentialRequest.Builder createPublicKeyRequestBuilder(Bundle bundle, Bundle bundle2) {
        return new CreateCredentialRequest.Builder("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL", bundle, bundle2);
    }
}
