/*
 * Reports how a Rust call ended, mapping codes 0, 1 and 2 to success, error and panic.
 */
package mozilla.appservices.rust_log_forwarder

/**
 * The outcome of a call into Rust: a status code (success, error or panic)
 * and a buffer holding the error, if any.
 */
internal open class UniffiRustCallStatus(
    val `code`: Byte,
    val `errorBuf`: RustBuffer,
) {
    /**
     * Any code other than 0, 1 or 2 makes all three checks false.
     */
    fun isSuccess(): Boolean {
        return this.`code` == 0.toByte()
    }

    fun isError(): Boolean {
        return this.`code` == 1.toByte()
    }

    fun isPanic(): Boolean {
        return this.`code` == 2.toByte()
    }
    companion object {
        /**
         * Gives a success code with an empty, zero-address error buffer.
         */
        fun `default`(): UniffiRustCallStatus {
            return UniffiRustCallStatus(
                `code` = 0.toByte(),
                `errorBuf` = RustBuffer.default(),
            )
        }
    }
    
}
