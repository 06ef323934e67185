package unnamed;

public final class SecurityError extends CredentialError2 {

    public SecurityError() {
        super("androidx.credentials.TYPE_SECURITY_ERROR");
    }

}
