/*
 * Runs the background half of an icon load: it calls invokeCacheBackgroundFromUri for the owner's
 * home view with the URL and URI, and only after that returns does it post a RainHomeUpdateTask2
 * for the same URL to the handler from getMainHandler.
 */
package unnamed;

import android.net.Uri;

import com.norvanex.rainhome.widget.IconLoadCallback;
import com.norvanex.rainhome.widget.RainHomeView;
import com.norvanex.rainhome.widget.HomeItemUpdater;

public final class RainHomeUpdateTask implements Runnable {
    public final IconLoadCallback host;
    public final String url;
    public final Uri uri;

    public RainHomeUpdateTask(IconLoadCallback host, String url, Uri uri) {
        this.host = host;
        this.url = url;
        this.uri = uri;
    }

    @Override // java.lang.Runnable
    public final void run() {
        IconLoadCallback iconLoadCallback = this.host;
        final HomeItemUpdater homeItemUpdater = iconLoadCallback.owner;
        final String url = this.url;
        RainHomeView.invokeCacheBackgroundFromUri(homeItemUpdater.homeView, url, this.uri);
        RainHomeView.getMainHandler(homeItemUpdater.homeView).post(new RainHomeUpdateTask2(iconLoadCallback, url));
    }
}
