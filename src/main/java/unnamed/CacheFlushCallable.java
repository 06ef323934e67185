/*
 * Persists a parsed message's ce and de data to their files, each under its own static lock.
 * StrictMode disk-write checks are relaxed for the call and then restored. The method returns null
 * on success.
 */
package unnamed;

import android.os.StrictMode;

import java.io.IOException;

public final class CacheFlushCallable implements Transform {
    public final CacheStore store;

    public CacheFlushCallable(CacheStore cacheStore) {
        this.store = cacheStore;
    }

    @Override
    public final Object apply(Object obj) {
        CacheStore cacheStore = this.store;
        ParsedMessage parsedMessage = (ParsedMessage) obj;
        // allowThreadDiskWrites returns the previous policy; the finally block puts it back even
        // when a write fails.
        StrictMode.ThreadPolicy threadPolicyAllowThreadDiskWrites = StrictMode.allowThreadDiskWrites();
        try {
            synchronized (CacheStore.ceLock) {
                CacheStore.writeTempFile(cacheStore.ceFile.get(), parsedMessage.getCeData(), "ce-tmp");
                // The in-memory copy is updated inside the same lock as the file write, so code
                // holding ceLock never sees the field and the file disagree.
                cacheStore.ceData = parsedMessage.getCeData();
            }
            synchronized (CacheStore.deLock) {
                CacheStore.writeTempFile(cacheStore.deFile.get(), parsedMessage.getDeData(), "de-tmp");
                parsedMessage.getDeData();
            }
            return null;
        } catch (IOException e) {
            // apply cannot throw a checked exception, so write failures escape wrapped in a
            // RuntimeException.
            throw new RuntimeException(e);
        } finally {
            StrictMode.setThreadPolicy(threadPolicyAllowThreadDiskWrites);
        }
    }
}
