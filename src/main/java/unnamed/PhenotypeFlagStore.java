/*
 * The two fields serve two separate setups. With the no-argument constructor, store is a HashMap
 * and data caches an unmodifiable snapshot. With the Context constructor, store is a Context and
 * data is a file name. replaceAll and getSnapshot require the map form and get requires the
 * Context form; on the other form the casts fail with ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class PhenotypeFlagStore implements LazyProvider {
    public final Object store;
    public Object data;

    public PhenotypeFlagStore() {
        this.store = new HashMap();
    }

    public PhenotypeFlagStore(Context context, String s) {
        this.store = context;
        this.data = s;
    }

    public synchronized void replaceAll(Map map) {
        // data is cleared first so the cached snapshot is dropped and the next getSnapshot copies
        // the new contents.
        this.data = null;
        ((HashMap)this.store).clear();
        ((HashMap)this.store).putAll(map);
    }

    public synchronized Map getSnapshot() {
        if (this.data == null) {
            // The snapshot is copied lazily and reused until the next replaceAll, so callers get a
            // read-only copy that later changes to store do not affect.
            this.data = Collections.unmodifiableMap(new HashMap((HashMap)this.store));
        }
        return (Map)this.data;
    }

    @Override
    public Object get() {
        Context context = (Context)this.store;
        Boolean cachedIsolated = ProcessUtils3.cachedIsolated;
        File dir = context.getFilesDir();
        // A null files directory gets one retry after 100 ms. A second null is reported through
        // ThrowingConsumer.throwIllegalState.
        if (dir == null) {
            SystemClock.sleep(100L);
            dir = context.getFilesDir();
            if (dir == null) {
                ThrowingConsumer.throwIllegalState("getFilesDir returned null twice.");
                return null;
            }
        }
        String filesPath = String.valueOf(dir);
        String separator = File.separator;
        int length1 = filesPath.length();
        int length2 = String.valueOf(separator).length();
        int length3 = String.valueOf(separator).length();
        int length4 = String.valueOf(separator).length();
        String mFile = (String)this.data;
        int length5 = mFile.length();
        // The capacity adds the literal lengths, 22 for "phenotype_storage_info" and 6 for
        // "shared", to the path, separator and file name lengths. The result is
        // filesDir/phenotype_storage_info/shared/fileName.
        StringBuilder sb = new StringBuilder(length1 + length2 + 22 + length3 + 6 + length4 + length5);
        TextJoiner.appendAll(sb, filesPath, separator, "phenotype_storage_info", separator);
        return StringUtils2.concat(sb, "shared", separator, mFile);
    }
}
