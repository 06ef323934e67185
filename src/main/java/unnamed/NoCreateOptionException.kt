package unnamed

// Thrown when no option to create the credential is available.
public class NoCreateOptionException(
    message: CharSequence? = null,
) : o31(
    TYPE_CREATE_CREDENTIAL_NO_CREATE_OPTION,
    message
) {
    public companion object {
        /**
         * A fixed type string is passed up, so callers can tell this failure apart by its type.
         */
        public const val TYPE_CREATE_CREDENTIAL_NO_CREATE_OPTION: String =
            "android.credentials.CreateCredentialException.TYPE_NO_CREATE_OPTIONS"
    }
}
