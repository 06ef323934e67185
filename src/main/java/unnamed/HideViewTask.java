/*
 * Runnable that sets a view to GONE, and does nothing when the view is null.
 */
package unnamed;

import android.view.View;

public final class HideViewTask implements Runnable {
    public final View view;

    public HideViewTask(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        View view = this.view;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
