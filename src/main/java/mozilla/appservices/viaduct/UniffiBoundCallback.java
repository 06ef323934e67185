/*
 * Immutable pairing of a callback function with a long data value.
 * UniffiFfiSerializerBoundCallback reads the pair back through the two getters when it writes it.
 */
package mozilla.appservices.viaduct;

public final class UniffiBoundCallback {
    private final UniffiCallbackFunction callback;
    private final long data;
    public UniffiBoundCallback(UniffiCallbackFunction callback, long data) {
        this.callback = callback;
        this.data = data;
    }

    public final UniffiCallbackFunction getCallback$httpconfig_release() {
        return this.callback;
    }

    public final long getData$httpconfig_release() {
        return this.data;
    }
}
