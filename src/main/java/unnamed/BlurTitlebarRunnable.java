/*
 * Captures a BlurTitlebarView and a boolean when constructed, so that each later run calls l on
 * that view with the captured flag.
 */
package unnamed;

import com.pelmetra.blurview.widget.BlurTitlebarView;

public final class BlurTitlebarRunnable implements Runnable {
    public final BlurTitlebarView titlebarView;
    public final boolean enabled;

    public BlurTitlebarRunnable(BlurTitlebarView blurTitlebarView, boolean enabled) {
        this.titlebarView = blurTitlebarView;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        // reading the static field makes sure BlurTitlebarView is initialized
        int initMarker = BlurTitlebarView.y0;
        // The flag is fixed at construction, so every run of the same instance passes the same
        // value.
        titlebarView.l(enabled);
    }
}
