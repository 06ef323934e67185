/*
 * Removes its GoogleSignInApiCall from the registry's pendingResults when a() is called, whatever
 * the status; the registry must be non-null at construction, or requireNonNull throws.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Objects;

public final class PendingResultCallback implements zf5.a {
    public final BasePendingResult pendingResult;
    public final PendingRegistry registry;

    public PendingResultCallback(PendingRegistry pendingRegistry, GoogleSignInApiCall googleSignInApiCall) {
        this.pendingResult = googleSignInApiCall;
        Objects.requireNonNull(pendingRegistry);
        this.registry = pendingRegistry;
    }

    @Override
    public final void a(Status status) {
        this.registry.pendingResults.remove(this.pendingResult);
    }
}
