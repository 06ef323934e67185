package unnamed;

import android.view.View;

public final class ActionClickListener8 implements View.OnClickListener {

    public final SubscribeManager manager;

    public ActionClickListener8(final SubscribeManager subscribeManager) {
        this.manager = subscribeManager;
    }

    @Override
    public final void onClick(View view) {
        // Any click runs the manager's back-press handling; the view is unused.
        this.manager.handleBackPress();
    }
}
