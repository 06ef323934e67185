/*
 * Holds a native call's outcome as a code plus an error buffer. Code 0 means success, 1 means
 * error and 2 means panic. The default value is a success with an empty buffer.
 */
package mozilla.appservices.remotesettings

internal open class UniffiRustCallStatus(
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
