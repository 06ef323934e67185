/*
 * Credential response built from a Bundle, which the constructor only null-checks.
 */
package unnamed;

import android.os.Bundle;
import androidx.credentials.CreateCredentialResponse;

public final class BundleRequest extends CreateCredentialResponse {
    public BundleRequest(Bundle bundle) {
        bundle.getClass();
    }
}
