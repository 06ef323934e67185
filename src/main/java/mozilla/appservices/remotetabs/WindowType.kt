/*
 * Enumerates window kinds with a one-byte value each; NORMAL alone maps to 0.
 */
package mozilla.appservices.remotetabs

enum class WindowType(val `value`: UByte) {
    NORMAL(0u);
    companion object
}
