package unnamed;

import android.view.View;

public final class TopBarPlayClickListener implements View.OnClickListener {
    public final HomeTopBarView owner;

    public TopBarPlayClickListener(final HomeTopBarView homeTopBarView) {
        this.owner = homeTopBarView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every click on the book button goes to the host callback's play/books action.
        this.owner.callback.onPlayClick();
    }
}
