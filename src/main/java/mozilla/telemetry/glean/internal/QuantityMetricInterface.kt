/*
 * Declares the quantity metric contract: set a Long, plus test queries for errors and values.
 */
package mozilla.telemetry.glean.internal

interface QuantityMetricInterface {
    
    fun `set`(`value`: Long)
    
    fun `testGetNumRecordedErrors`(`errorType`: ErrorType): Int
    
    fun `testGetValue`(`pingName`: String? = null): Long?
    
    companion object
}
