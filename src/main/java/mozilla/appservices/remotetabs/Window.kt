/*
 * Holds one browser window's id, last-used time, position index and type.
 */
package mozilla.appservices.remotetabs

data class Window (
    var id: String,
    var lastUsed: Long,
    var `index`: UInt,
    var `windowType`: WindowType
) {
    companion object
}
