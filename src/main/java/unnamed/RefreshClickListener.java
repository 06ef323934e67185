package unnamed;

import android.view.View;

/**
 * Refresh button of the pad top bar: reloads the current page.
 */
public final class RefreshClickListener implements View.OnClickListener {
    public final HomeTopBarView owner;

    public RefreshClickListener(HomeTopBarView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.host.reload();
    }
}
