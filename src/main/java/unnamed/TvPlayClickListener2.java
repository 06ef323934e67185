/*
 * Click listener that passes every click to TvPlayActivity.toggleSidebar for the held activity,
 * whichever view was clicked.
 */
package unnamed;

import android.view.View;

import browser.VipPlace.TvPlayActivity;

public final class TvPlayClickListener2 implements View.OnClickListener {
    public final TvPlayActivity activity;

    public TvPlayClickListener2(final TvPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TvPlayActivity.toggleSidebar(this.activity);
    }
}
