/*
 * Plain value holder for a pruned-visits flag and database sizes before and after.
 */
package mozilla.appservices.places.uniffi

data class RunMaintenanceMetrics (
    var `prunedVisits`: kotlin.Boolean, 
    var `dbSizeBefore`: kotlin.UInt, 
    var `dbSizeAfter`: kotlin.UInt
) {
    companion object
}
