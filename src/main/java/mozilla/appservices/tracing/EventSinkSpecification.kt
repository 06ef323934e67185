/*
 * Describes which tracing events a sink wants: per-target levels plus an optional minimum level.
 */
package mozilla.appservices.tracing

data class EventSinkSpecification (
    var targets: List<EventTarget> = emptyList(),
    var minLevel: TracingLevel? = null
) {
    companion object
}
