package unnamed;

/**
 * This credential error always carries the type string androidx.credentials.TYPE_CONSTRAINT_ERROR.
 */
public final class CredentialConstraintError extends CredentialError2 {
    public CredentialConstraintError() {
        super("androidx.credentials.TYPE_CONSTRAINT_ERROR");
    }
}
