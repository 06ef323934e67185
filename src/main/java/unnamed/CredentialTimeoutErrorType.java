package unnamed;

public final class CredentialTimeoutErrorType extends CredentialError2 {
   public CredentialTimeoutErrorType() {
      // A fixed type string identifies a timeout error to the superclass.
      super("androidx.credentials.TYPE_TIMEOUT_ERROR");
   }
}
