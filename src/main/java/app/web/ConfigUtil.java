package app.web;

import settings.SettingsStore;

/**
 * Sniffing options read from the app's settings.
 */
public final class ConfigUtil {

    private ConfigUtil() {
    }

    /** When set, sniffing keeps media files only and no longer offers the other image types. */
    public static boolean isVideoOnlySniff() {
        return SettingsStore.getBoolean("VIDEOONLYSNIFF", false);
    }
}
