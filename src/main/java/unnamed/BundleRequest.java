package unnamed;

import android.os.Bundle;

public final class BundleRequest extends CreateCredentialResponse2 {
    public BundleRequest(Bundle bundle) {
        // Only checks that the bundle is non-null. The bundle is not kept.
        bundle.getClass();
    }
}
