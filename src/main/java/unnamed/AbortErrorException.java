package unnamed;

public final class AbortErrorException extends CredentialError2 {
    public AbortErrorException() {
        super("androidx.credentials.TYPE_ABORT_ERROR");
    }
}
