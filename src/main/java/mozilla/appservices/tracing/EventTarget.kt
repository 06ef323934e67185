/*
 * Pairs a tracing target name with the level chosen for it.
 */
package mozilla.appservices.tracing

data class EventTarget (
    var target: String,
    var level: TracingLevel
) {
    companion object
}
