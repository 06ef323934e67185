/*
 * Clears the "NEW_NEWSv2" flag. When the homepage is the bundled asset page, it also disables the
 * home icon cache and posts an UpdateGridFirstEvent so the grid rebuilds.
 */
package unnamed;

import android.text.TextUtils;

import com.norvanex.modulebase.events.UpdateGridFirstEvent;

public final class HomepageRefreshTask implements Runnable {
    @Override
    public final void run() {
        KeyValueStore.putBoolean("NEW_NEWSv2", false);
        if (TextUtils.equals(AppSettings.getInstance().getHomepageUrl(),
                "file:///android_asset/pages/homepage.html")) {
            HomeIconCache.getInstance().disableHomeCache();
            EventDispatcher.getInstance().post(new UpdateGridFirstEvent());
        }
    }
}
