/*
 * Counts of records deleted from the local store and the mirror.
 */
package mozilla.appservices.logins

public data class LoginsDeletionMetrics (
    public var `localDeleted`: ULong, 
    public var `mirrorDeleted`: ULong
) {
    public companion object
}
