/*
 * Every click on the attached view calls goHome on the host HomeTopBarView's callback, whichever
 * view was clicked.
 */
package unnamed;

import android.view.View;

public final class ExpandClickListener implements View.OnClickListener {
    public final HomeTopBarView host;

    public ExpandClickListener(HomeTopBarView homeTopBarView) {
        this.host = homeTopBarView;
    }

    @Override
    public final void onClick(View view) {
        this.host.callback.goHome();
    }
}
