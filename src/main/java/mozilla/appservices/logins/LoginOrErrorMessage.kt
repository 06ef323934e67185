/*
 * Two-way tag marking an entry as a login or a string.
 */
package mozilla.appservices.logins

public enum class LoginOrErrorMessage {
    
    LOGIN,
    STRING;
    public companion object
}
