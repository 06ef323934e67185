/*
 * Opens the bookmarks screen from the owning history panel's activity on each click, passing -1.
 */
package unnamed;

import android.view.View;

public final class BannerClickListener implements View.OnClickListener {
    public final HistoryPanel owner;

    public BannerClickListener(final HistoryPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ActivityLauncher2.openBookmarks(this.owner.activity, -1);
    }
}
