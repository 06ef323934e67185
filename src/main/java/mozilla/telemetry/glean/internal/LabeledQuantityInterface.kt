/*
 * Contract for labeled quantity metrics: per-label lookup plus test helpers; labelFilter defaults
 * to null when omitted.
 */
package mozilla.telemetry.glean.internal

interface LabeledQuantityInterface {
    fun `get`(`labelValue`: kotlin.String): QuantityMetric
    fun `testGetNumRecordedErrors`(`errorType`: ErrorType): kotlin.Int
    fun `testGetValue`(`labelFilter`: kotlin.String? = null): kotlin.collections.Map<kotlin.String, kotlin.Long>?
    companion object
}
