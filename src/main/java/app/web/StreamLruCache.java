package app.web;

import android.util.LruCache;

import java.io.InputStream;

public class StreamLruCache extends LruCache<String, Object> {
    public StreamLruCache(int i) {
        super(i);
    }

    /**
     * Closes evicted or replaced streams so that dropping an entry from the cache does not leave
     * an open stream behind; other values are left alone.
     */
    @Override
    protected void entryRemoved(boolean z, String str, Object obj, Object obj2) {
        if (obj instanceof InputStream) {
            try {
                ((InputStream) obj).close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.entryRemoved(z, str, obj, obj2);
    }
}
