/*
 * Sets the origin string on an Android credential-creation request builder, changing the passed
 * builder.
 */
package unnamed;

import android.credentials.CreateCredentialRequest;

public final class CredentialOriginHelper {
    public static void setOrigin(CreateCredentialRequest.Builder builder, String origin) {
        builder.setOrigin(origin);
    }
}
