/*
 * DomError whose type is the namespace error for argument 1 and the invalid-modification error for
 * any other value.
 */
package unnamed;

import androidx.credentials.exceptions.domerrors.DomError;

public final class CredentialErrorException extends DomError {
    public CredentialErrorException(int message) {
        super(message == 1 ? "androidx.credentials.TYPE_NAMESPACE_ERROR" : "androidx.credentials.TYPE_INVALID_MODIFICATION_ERROR");
    }
}
