/*
 * DOM error whose type is the not-found error when errorKind is 1, and the hierarchy-request error
 * for any other value.
 */
package unnamed;

import androidx.credentials.exceptions.domerrors.DomError;

public final class CredentialErrorException2 extends DomError {
    public CredentialErrorException2(int errorKind) {
        super(errorKind == 1
                ? "androidx.credentials.TYPE_NOT_FOUND_ERROR"
                : "androidx.credentials.TYPE_HIERARCHY_REQUEST_ERROR");
    }
}
