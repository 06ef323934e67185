/*
 * Declares the rate metric contract: separate numerator and denominator increments, plus test
 * queries for the error count and the current Rate.
 */
package mozilla.telemetry.glean.internal

interface RateMetricInterface {
    
    fun `addToDenominator`(`amount`: kotlin.Int)
    
    fun `addToNumerator`(`amount`: kotlin.Int)
    
    fun `testGetNumRecordedErrors`(`errorType`: ErrorType): kotlin.Int
    
    fun `testGetValue`(`pingName`: kotlin.String? = null): Rate?
    
    companion object
}
