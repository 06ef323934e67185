/*
 * Holds a rate's numerator and denominator as mutable Int fields.
 */
package mozilla.telemetry.glean.internal

data class Rate (
    var `numerator`: kotlin.Int, 
    var `denominator`: kotlin.Int
){
    
    companion object
}
