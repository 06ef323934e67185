/*
 * Models the three ways a Relay call can fail: an API error carrying status, code and detail, a
 * network error, or any other error, each building its exception message from its fields;
 * ErrorHandler lifts a native error buffer into one of them.
 */
package mozilla.appservices.relay

sealed class RelayApiException: Exception() {
    class Api(val status: UShort, val code: String, val detail: String) : RelayApiException() {
        override val message
            get() = "status=${ status}, code=${ code}, detail=${ detail}"
    }

    class Network(val reason: String) : RelayApiException() {
        override val message
            get() = "reason=${ reason}"
    }

    class Other(val reason: String) : RelayApiException() {
        override val message
            get() = "reason=${ reason}"
    }

    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<RelayApiException> {
        override fun lift(buffer: RustBuffer): RelayApiException = FfiConverterTypeRelayApiError.lift(buffer)
    }
}
