/*
 * Sealed exception hierarchy for errors from the logins library. Each variant either carries a
 * `reason` string that becomes its message, or has no payload and an empty message. The companion
 * `ErrorHandler` converts an error buffer returned by a native call into the matching variant.
 */
package mozilla.appservices.logins

/**
 * Because the class is sealed, a `when` over these variants can be exhaustive without an else
 * branch.
 */
public sealed class LoginsApiException: Exception() {
    
    class UnexpectedLoginsApiException(
        public val `reason`: String) : LoginsApiException() {
        override val message
            get() = "reason=${ `reason` }"
    }
    
    class SyncAuthInvalid(
        public val `reason`: String) : LoginsApiException() {
        override val message
            get() = "reason=${ `reason` }"
    }
    
    /**
     * Payload-free variants like this one report an empty message, so callers must tell them apart
     * by type, not by message text.
     */
    class MissingKey : LoginsApiException() {
        override val message
            get() = ""
    }
    
    class InvalidKey : LoginsApiException() {
        override val message
            get() = ""
    }
    
    class NoSuchRecord(
        public val `reason`: String) : LoginsApiException() {
        override val message
            get() = "reason=${ `reason` }"
    }
    
    class InvalidRecord(
        public val `reason`: String) : LoginsApiException() {
        override val message
            get() = "reason=${ `reason` }"
    }
    
    class AuthenticationCanceled : LoginsApiException() {
        override val message
            get() = ""
    }
    
    class EncryptionFailed(
        public val `reason`: String) : LoginsApiException() {
        override val message
            get() = "reason=${ `reason` }"
    }
    
    class DecryptionFailed(
        public val `reason`: String) : LoginsApiException() {
        override val message
            get() = "reason=${ `reason` }"
    }
    
    class NssUninitialized : LoginsApiException() {
        override val message
            get() = ""
    }
    
    class NssAuthenticationException(
        public val `reason`: String) : LoginsApiException() {
        override val message
            get() = "reason=${ `reason` }"
    }
    
    class Interrupted(
        public val `reason`: String) : LoginsApiException() {
        override val message
            get() = "reason=${ `reason` }"
    }
    
    class AuthenticationException(
        public val `reason`: String) : LoginsApiException() {
        override val message
            get() = "reason=${ `reason` }"
    }

    /**
     * Passed to call-status checks so that an error buffer from a failed native call is lifted
     * into a typed exception.
     */
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<LoginsApiException> {
        override fun lift(error_buf: RustBuffer): LoginsApiException = FfiConverterTypeLoginsApiError.lift(error_buf)
    }
}
