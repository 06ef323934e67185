/*
 * Runnable that stores a target object and a kind code, and on run casts the target to the class
 * that matches the kind. Kind 0 uses ContentLoadingProgressBar, 1 uses GeckoHlsPlayer, and any
 * other value uses RainHomeView.
 */
package unnamed;

import androidx.core.widget.ContentLoadingProgressBar;

import com.norvanex.rainhome.widget.RainHomeView;

import org.mozilla.gecko.media.GeckoHlsPlayer;

public final class DispatchRunnable19 implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable19(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    // Runs the action selected by kind on the target.
    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ContentLoadingProgressBar.b((ContentLoadingProgressBar) obj);
                return;
            case 1:
                GeckoHlsPlayer.y((GeckoHlsPlayer) obj);
                return;
            // Any kind other than 0 or 1 lands here, so a wrong kind or target type fails with
            // ClassCastException.
            default:
                RainHomeView.invokeHideFabIfNotShown((RainHomeView) obj);
                return;
        }
    }
}
