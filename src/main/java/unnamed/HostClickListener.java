/*
 * Click listener that calls ActivityLauncher2.openBookmarks with the host layer's activity and -1,
 * ignoring the clicked view.
 */
package unnamed;

import android.view.View;

public final class HostClickListener implements View.OnClickListener {
    public final BookmarkLayer host;

    public HostClickListener(final BookmarkLayer host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        ActivityLauncher2.openBookmarks(host.activity, -1);
    }
}
