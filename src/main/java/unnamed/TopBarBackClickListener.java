package unnamed;

import android.view.View;

/**
 * Back button of the pad top bar: the current page goes back.
 */
public final class TopBarBackClickListener implements View.OnClickListener {
    public final HomeTopBarView owner;

    public TopBarBackClickListener(HomeTopBarView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.host.goBack();
    }
}
