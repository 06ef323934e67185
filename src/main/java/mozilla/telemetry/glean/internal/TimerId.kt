/*
 * Holds one mutable unsigned 64-bit id; data-class equality and hashing compare only that id.
 */
package mozilla.telemetry.glean.internal

data class TimerId (
    var `id`: kotlin.ULong
) {
    companion object
    
}
