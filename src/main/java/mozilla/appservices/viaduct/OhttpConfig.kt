/*
 * Holds the relay URL and gateway host for an OHTTP setup.
 */
package mozilla.appservices.viaduct

data class OhttpConfig (
    var relayUrl: String,
    var gatewayHost: String,
    ) {
    companion object
}
