/*
 * getDrmSessionManager needs mediaItem.b to be non-null, because getClass() throws
 * NullPointerException otherwise, and then returns the same com.google.android.exoplayer2.drm.d.a
 * object for every media item.
 */
package unnamed;

import java.util.HashMap;

public final class DrmHelper {

    public final Object lock;


    public DrmHelper() {
        this.lock = new Object();
    }

    public final com.google.android.exoplayer2.drm.d getDrmSessionManager(uh4 mediaItem) {
        mediaItem.b.getClass();
        mediaItem.b.getClass();
        return com.google.android.exoplayer2.drm.d.a;
    }

    public static com.google.android.exoplayer2.drm.a createDrmSessionManager(uh4.d configuration) {
        new lh3();
        configuration.getClass();
        new HashMap<>();
        throw null;
    }

}
