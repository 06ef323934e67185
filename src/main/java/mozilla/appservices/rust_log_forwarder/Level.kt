/*
 * Lists the five Rust log levels, ordered from ERROR down to TRACE.
 */
package mozilla.appservices.rust_log_forwarder

/**
 * The level of a Rust `log` call.
 */
internal enum class Level {
    ERROR,
    WARN,
    INFO,
    DEBUG,
    TRACE;
    companion object
}
