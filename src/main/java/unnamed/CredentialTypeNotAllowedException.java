/*
 * Credential error of the DOM type-not-allowed kind, created with that fixed error-type string and
 * no message.
 */
package unnamed;

import androidx.credentials.exceptions.domerrors.DomError;

public final class CredentialTypeNotAllowedException extends DomError {
    public CredentialTypeNotAllowedException() {
        super("androidx.credentials.TYPE_NOT_ALLOWED_ERROR");
    }
}
