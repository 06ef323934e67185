/*
 * Five tracing severities; the ordinals run from 0 for ERROR to 4 for TRACE.
 */
package mozilla.appservices.tracing

enum class TracingLevel {
    ERROR,
    WARN,
    INFO,
    DEBUG,
    TRACE;

    companion object
}
