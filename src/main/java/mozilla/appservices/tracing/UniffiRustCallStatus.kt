/*
 * Holds the status byte and error buffer from a Rust call, with checks for codes 0, 1 and 2; any
 * other code passes none of them.
 */
package mozilla.appservices.tracing

/**
 * Result of a call into Rust: a status code and a buffer holding the error, if any.
 */
open class UniffiRustCallStatus(
    val code: Byte,
    val errorBuf: RustBuffer,
) {
    fun isSuccess(): Boolean = code == 0.toByte()

    fun isError(): Boolean = code == 1.toByte()

    fun isPanic(): Boolean = code == 2.toByte()

    companion object {
        fun default(): UniffiRustCallStatus {
            return UniffiRustCallStatus(0, RustBuffer.default())
        }
    }
}
