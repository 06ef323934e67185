/*
 * Credential DOM error whose type string passed to DomError is fixed as
 * androidx.credentials.TYPE_NOT_READABLE_ERROR.
 */
package unnamed;

import androidx.credentials.exceptions.domerrors.DomError;

/**
 * Credential type not readable exception.
 */
public final class CredentialTypeNotReadableException extends DomError {
    public CredentialTypeNotReadableException() {
        super("androidx.credentials.TYPE_NOT_READABLE_ERROR");
    }
}
