/*
 * Handles the full-screen button of the IPTV player. Before the control view enters full screen,
 * it records whether the device was already in landscape and which orientation was requested. On
 * the next click in full screen, that record decides whether this listener exits and restores the
 * orientation itself or leaves the exit to the control view.
 */
package unnamed;

import android.view.View;

import com.norvanex.moduleplayer.superplay.IptvActivity;
import com.norvanex.moduleplayer.videocontroller.component.LiveControlView;

public final class FullScreenClickListener implements View.OnClickListener {
    public final IptvActivity activity;
    public final LiveControlView controlView;

    public FullScreenClickListener(IptvActivity activity, LiveControlView controlView) {
        this.activity = activity;
        this.controlView = controlView;
    }

    @Override
    public final void onClick(View view) {
        IptvActivity iptvActivity = this.activity;
        if (iptvActivity.player.isFullScreen()) {
            // This listener exits full screen itself only when full screen was entered while
            // already in landscape. It also restores the requested orientation saved at that time.
            // Otherwise the control view handles the exit.
            if (iptvActivity.orientedFullscreen) {
                iptvActivity.player.stopFullScreen();
                iptvActivity.setRequestedOrientation(iptvActivity.savedOrientation);
                iptvActivity.orientedFullscreen = false;
                return;
            }
            this.controlView.onClick(view);
            return;
        }
        // Configuration orientation 2 is ORIENTATION_LANDSCAPE. The flag and the saved orientation
        // are recorded before the control view's click handler runs.
        iptvActivity.orientedFullscreen = iptvActivity.getResources().getConfiguration().orientation == 2;
        iptvActivity.savedOrientation = iptvActivity.getRequestedOrientation();
        this.controlView.onClick(view);
    }
}
