package app.web;

import java.util.Locale;

/** Playback times as clock text: "mm:ss", or "h:mm:ss" from one hour on. */
public final class DurationFormatter {

    private DurationFormatter() {
    }

    public static String formatSeconds(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
