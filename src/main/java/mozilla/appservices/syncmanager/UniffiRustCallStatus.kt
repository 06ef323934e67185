/*
 * Wraps the status byte and error buffer returned by a Rust call; 0 is success, 1 is error, 2 is
 * panic, and any other code matches none of the three checks.
 */
package mozilla.appservices.syncmanager

// Result of a call into Rust: a status code and a buffer holding the error, if any.
open class UniffiRustCallStatus(
    val code: Byte,
    val errorBuf: RustBuffer,
) {
    fun isSuccess(): Boolean {
        return code == 0.toByte()
    }

    fun isError(): Boolean {
        return code == 1.toByte()
    }

    fun isPanic(): Boolean {
        return code == 2.toByte()
    }

    companion object {
        fun default(): UniffiRustCallStatus {
            return UniffiRustCallStatus(0, RustBuffer.default())
        }
    }
}
