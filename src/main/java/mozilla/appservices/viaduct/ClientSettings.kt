/*
 * Per-client request options: timeout defaults to 0, redirectLimit to 10.
 */
package mozilla.appservices.viaduct

data class ClientSettings (
    var timeout: UInt = 0u,
    var redirectLimit: UInt = 10u,
    var ohttpChannel: String?,
    var userAgent: String? = null,
    ) {
    companion object
}
