/*
 * A DomError whose type is fixed to the androidx.credentials TYPE_CONSTRAINT_ERROR string; it
 * carries no other state.
 */
package unnamed;

import androidx.credentials.exceptions.domerrors.DomError;

public final class CredentialConstraintError extends DomError {
    public CredentialConstraintError() {
        super("androidx.credentials.TYPE_CONSTRAINT_ERROR");
    }
}
