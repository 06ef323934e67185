package unnamed;

public final class InvalidNodeTypeError extends CredentialError2 {
    public InvalidNodeTypeError() {
        // Callers match on this fixed type string.
        super("androidx.credentials.TYPE_INVALID_NODE_TYPE_ERROR");
    }
}
