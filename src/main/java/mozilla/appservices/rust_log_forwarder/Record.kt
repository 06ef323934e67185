/*
 * Carries one Rust log entry: its level, target and message text.
 */
package mozilla.appservices.rust_log_forwarder

/**
 * A record from a Rust `log` call.
 */
internal data class Record(
    var level: Level, var target: String, var message: String) {
    companion object
}
