/*
 * Mutable record for one remote tab: title, urlHistory, icon and lastUsed are required, while the
 * other fields default to false, 0 or empty strings.
 */
package mozilla.appservices.remotetabs

data class RemoteTabRecord (
    var `title`: kotlin.String, 
    var `urlHistory`: List<kotlin.String>, 
    var `icon`: kotlin.String?, 
    var `lastUsed`: kotlin.Long, 
    var `inactive`: kotlin.Boolean = false, 
    var `pinned`: kotlin.Boolean = false, 
    var `index`: kotlin.UInt = 0u, 
    var `windowId`: kotlin.String = "", 
    var `tabGroupId`: kotlin.String = ""
) {
    companion object
}
