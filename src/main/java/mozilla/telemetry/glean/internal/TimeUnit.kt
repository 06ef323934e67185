/*
 * Lists time units from nanosecond to day, declared smallest first, so ordinals increase with unit
 * size.
 */
package mozilla.telemetry.glean.internal

enum class TimeUnit {
    NANOSECOND, 
    MICROSECOND, 
    MILLISECOND, 
    SECOND, 
    MINUTE, 
    HOUR, 
    DAY
}
