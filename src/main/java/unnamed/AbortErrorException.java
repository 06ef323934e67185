/*
 * Credential DOM error for an aborted operation, built with the androidx abort-error type string.
 */
package unnamed;

import androidx.credentials.exceptions.domerrors.DomError;

public final class AbortErrorException extends DomError {
    public AbortErrorException() {
        super("androidx.credentials.TYPE_ABORT_ERROR");
    }
}
