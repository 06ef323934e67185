/*
 * Credential DOM error of the security-error type, carrying only its fixed type string.
 */
package unnamed;

import androidx.credentials.exceptions.domerrors.DomError;

public final class SecurityError extends DomError {

    public SecurityError() {
        super("androidx.credentials.TYPE_SECURITY_ERROR");
    }

}
