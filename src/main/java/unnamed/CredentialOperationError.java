package unnamed;

public final class CredentialOperationError extends CredentialError2 {

    public CredentialOperationError() {
        // Passes the fixed type string for a credential operation error to the base class.
        super("androidx.credentials.TYPE_OPERATION_ERROR");
    }
}
