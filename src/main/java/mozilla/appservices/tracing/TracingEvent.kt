/*
 * Carries one tracing event: its level, target, name, message, and fields as a single string.
 */
package mozilla.appservices.tracing

data class TracingEvent (
    var level: TracingLevel,
    var target: String,
    var name: String,
    var message: String,
    var fields: String
) {
    companion object
}
