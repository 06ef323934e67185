package unnamed;

import android.view.View;

/**
 * Forward button of the pad top bar: the current page goes forward.
 */
public final class TopBarForwardClickListener implements View.OnClickListener {
    public final HomeTopBarView owner;

    public TopBarForwardClickListener(HomeTopBarView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.host.goForward();
    }
}
