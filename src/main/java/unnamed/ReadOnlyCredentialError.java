/*
 * DomError subclass fixed to the androidx credentials read-only error type string.
 */
package unnamed;

import androidx.credentials.exceptions.domerrors.DomError;

public final class ReadOnlyCredentialError extends DomError {
    public ReadOnlyCredentialError() {
        super("androidx.credentials.TYPE_READ_ONLY_ERROR");
    }
}
