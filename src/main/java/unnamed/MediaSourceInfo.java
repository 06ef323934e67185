/*
 * Immutable value grouping a Uri, an int port and an rtsp source object; every field is final and
 * set only by the constructor.
 */
package unnamed;

import android.net.Uri;

public final class MediaSourceInfo
{
    public final Uri uri;
    public final int port;
    public final com.google.android.exoplayer2.source.rtsp.e source;
    
    public MediaSourceInfo(final Uri uri, final int port, final com.google.android.exoplayer2.source.rtsp.e source) {
        this.uri = uri;
        this.port = port;
        this.source = source;
    }
}
