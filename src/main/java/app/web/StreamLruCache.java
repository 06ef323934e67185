/*
 * An LruCache keyed by strings whose removal hook closes any InputStream value when it is evicted,
 * replaced or removed, before the default handling runs.
 */
package app.web;

import android.util.LruCache;

import java.io.InputStream;

public class StreamLruCache extends LruCache<String, Object> {
    public StreamLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, Object oldValue, Object newValue) {
        if (oldValue instanceof InputStream) {
            try {
                ((InputStream) oldValue).close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.entryRemoved(evicted, key, oldValue, newValue);
    }
}
