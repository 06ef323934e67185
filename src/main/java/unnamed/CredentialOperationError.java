/*
 * DomError carrying the fixed type string androidx.credentials.TYPE_OPERATION_ERROR.
 */
package unnamed;

import androidx.credentials.exceptions.domerrors.DomError;

public final class CredentialOperationError extends DomError {

    public CredentialOperationError() {
        super("androidx.credentials.TYPE_OPERATION_ERROR");
    }
}
