/*
 * Deferred check that shows the home view's default background only if the background URL still
 * equals the captured value and no custom background is visible. A task made for an older URL does
 * nothing.
 */
package unnamed;

import android.text.TextUtils;

import com.norvanex.rainhome.widget.RainHomeView;

public final class RainHomeRefresh implements Runnable {
    public final RainHomeView owner;
    public final String expectedTitle;

    public RainHomeRefresh(RainHomeView refreshHolder, String str) {
        this.owner = refreshHolder;
        this.expectedTitle = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RainHomeView rainHomeView = this.owner;
        String currentBackgroundUrl = RainHomeView.getCurrentBackgroundUrl(rainHomeView);
        if (TextUtils.equals(this.expectedTitle, currentBackgroundUrl) && !RainHomeView.getHasCustomBackgroundVisible(rainHomeView)) {
            RainHomeView.invokeShowDefaultBackground(rainHomeView);
        }
    }
}
