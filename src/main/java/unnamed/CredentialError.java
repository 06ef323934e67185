/*
 * DomError whose type string is the invalid-state type when n is 1, and the encoding type for any
 * other value, such as 0 or 2.
 */
package unnamed;

import androidx.credentials.exceptions.domerrors.DomError;

public final class CredentialError extends DomError {
    public CredentialError(int n) {
        super(n == 1
                ? "androidx.credentials.TYPE_INVALID_STATE_ERROR"
                : "androidx.credentials.TYPE_ENCODING_ERROR");
    }
}
