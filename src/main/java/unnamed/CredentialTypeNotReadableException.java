package unnamed;

/**
 * Credential type not readable exception.
 */
public final class CredentialTypeNotReadableException extends CredentialError2 {
    public CredentialTypeNotReadableException() {
        // This fixed type string is what identifies this credential error.
        super("androidx.credentials.TYPE_NOT_READABLE_ERROR");
    }
}
