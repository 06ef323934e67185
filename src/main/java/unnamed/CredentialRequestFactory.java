/*
 * Creates a GetCredentialRequest.Builder seeded with the given Bundle of request data.
 */
package unnamed;

import android.credentials.GetCredentialRequest;
import android.os.Bundle;

public final class CredentialRequestFactory {
    public static GetCredentialRequest.Builder newBuilder(Bundle data) {
        return new GetCredentialRequest.Builder(data);
    }
}
