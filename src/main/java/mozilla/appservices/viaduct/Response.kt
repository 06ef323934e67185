/*
 * A received response: request method, URL, status, headers and body.
 */
package mozilla.appservices.viaduct

data class Response (
    var requestMethod: Method,
    var url: String,
    var status: UShort,
    var headers: Map<String, String>,
    var body: ByteArray,
    ) {
    companion object
}
