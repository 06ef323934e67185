/*
 * Runnable that writes the payload bytes to the cache file and then loads that file as the
 * background for the key. A failure in either step reports through the callback's onError.
 */
package unnamed;

import com.norvanex.rainhome.widget.RainHomeView;
import com.norvanex.rainhome.widget.RainHomeView$BackgroundCallback;

import java.io.File;

public final class CacheSaveTask implements Runnable {
    public final RainHomeView$BackgroundCallback owner;
    public final File file;
    public final EncodedPayload payload;
    public final String key;

    public CacheSaveTask(RainHomeView$BackgroundCallback refreshBackgroundFormCache, File file, EncodedPayload payload, String str) {
        this.owner = refreshBackgroundFormCache;
        this.file = file;
        this.payload = payload;
        this.key = str;
    }

    @Override
    public final void run() {
        File file = this.file;
        EncodedPayload payload = this.payload;
        String key = this.key;
        RainHomeView$BackgroundCallback callback = this.owner;
        // The RainHomeView is reached through the callback's outer instance, this$0.
        RainHomeView view = callback.this$0;
        try {
            RainHomeView.saveToFile(view, file, payload.data);
            // Loading is reached only when the save did not throw, so a failed write never loads a
            // partial file.
            RainHomeView.loadBackground(view, key, file, false);
        } catch (Exception e) {
            callback.onError();
        } finally {
            // The key is no longer pending, whether loading worked or not.
            RainHomeView.getLoadingKeys(view).remove(key);
        }
    }
}
