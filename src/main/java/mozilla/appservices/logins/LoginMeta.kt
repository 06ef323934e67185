/*
 * Mutable record of a login's ID, use count and timestamps, with an optional
 * breach-alert-dismissal time that may be null.
 */
package mozilla.appservices.logins

/**
 * Login metadata like times used and changed.
 */
public data class LoginMeta (
    /**
     * The login's unique ID
     */
    var id: String,
    /**
     * How many times the login was used
     */
    var timesUsed: Long,
    var timeCreated: Long,
    var timeLastUsed: Long,
    var timePasswordChanged: Long,
    var timeLastBreachAlertDismissed: Long? 
) {
    public companion object
}
