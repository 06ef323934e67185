/*
 * Static one-line wrappers that build a ContentInfo.Builder and set a TrackChangeEvent builder's
 * container MIME type; both platform classes exist only from Android API 31.
 */
package unnamed;

import android.content.ClipData;
import android.media.metrics.TrackChangeEvent;
import android.view.ContentInfo;

public final class MediaMetricsHelper {
    public static ContentInfo.Builder createContentInfoBuilder(ClipData clipData, int flags) {
        return new ContentInfo.Builder(clipData, flags);
    }

    public static void setContainerMimeType(TrackChangeEvent.Builder builder, String str) {
        builder.setContainerMimeType(str);
    }
}
