/*
 * Holds a single PlaybackEvent callback, fixed at construction.
 */
package unnamed;

public final class ConfigHolder4 {
    public final PlaybackEvent.Callback callback;

    public ConfigHolder4(PlaybackEvent.Callback callback) {
        this.callback = callback;
    }
}
