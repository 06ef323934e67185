package unnamed;

/**
 * Credential error whose type is fixed to the read-only error string.
 */
public final class ReadOnlyCredentialError extends CredentialError2 {
    public ReadOnlyCredentialError() {
        super("androidx.credentials.TYPE_READ_ONLY_ERROR");
    }
}
