/*
 * Declares the errors that native remote-settings calls can raise: a backoff in seconds, a network
 * failure or another failure, each giving its field as the message.
 */
package mozilla.appservices.remotesettings

sealed class RemoteSettingsException : kotlin.Exception() {
    class Backoff(
        val seconds: kotlin.ULong,
    ) : RemoteSettingsException() {
        override val message
            get() = "seconds=${ seconds }"
    }
    class Network(
        val reason: kotlin.String,
    ) : RemoteSettingsException() {
        override val message
            get() = "reason=${ reason }"
    }
    class Other(
        val reason: kotlin.String,
    ) : RemoteSettingsException() {
        override val message
            get() = "reason=${ reason }"
    }

    /**
     * Passed to uniffiCheckCallStatus by the client's throwing methods to decode an error buffer
     * into one of these variants.
     */
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<RemoteSettingsException> {
        override fun lift(error_buf: RustBuffer): RemoteSettingsException = FfiConverterTypeRemoteSettingsError.lift(error_buf)
    }
}
