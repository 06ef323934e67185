package unnamed;

import android.credentials.GetCredentialRequest;

public final class CredentialRequestHelper3 {
    public static void applyOrigin(GetCredentialRequest.Builder builder, String str) {
        builder.setOrigin(str);
    }
}
