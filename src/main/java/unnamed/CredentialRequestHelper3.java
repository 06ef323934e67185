package unnamed;

import android.credentials.GetCredentialRequest;

public final class CredentialRequestHelper3 {
    public static void applyOrigin(GetCredentialRequest.Builder builder, String origin) {
        builder.setOrigin(origin);
    }
}
