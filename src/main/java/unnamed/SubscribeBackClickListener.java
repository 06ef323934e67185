/*
 * Click listener that forwards any click to the subscribe manager's back-press handling, ignoring
 * which view was clicked.
 */
package unnamed;

import android.view.View;

public final class SubscribeBackClickListener implements View.OnClickListener {

    public final SubscribeManager manager;

    public SubscribeBackClickListener(final SubscribeManager subscribeManager) {
        this.manager = subscribeManager;
    }

    @Override
    public final void onClick(View view) {
        this.manager.handleBackPress();
    }
}
