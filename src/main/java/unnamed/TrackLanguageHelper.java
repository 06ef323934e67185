/*
 * Sets the language region of a media metrics TrackChangeEvent builder to the given string.
 */
package unnamed;

import android.media.metrics.TrackChangeEvent;

public final class TrackLanguageHelper {
    public static void setTrackLanguage(TrackChangeEvent.Builder builder, String str) {
        builder.setLanguageRegion(str);
    }
}
