/*
 * Runnable that refreshes the adapter of a RainHomeView when run.
 */
package unnamed;

import com.norvanex.rainhome.widget.RainHomeView;

public final class RainHomeRunnable implements Runnable {
    public final RainHomeView callback;

    public RainHomeRunnable(RainHomeView refreshCallback) {
        this.callback = refreshCallback;
    }

    @Override
    public final void run() {
        // The enclosing view of the inner callback
        RainHomeView view = this.callback;
        // If the view has no adapter yet, the run does nothing.
        if (RainHomeView.getAdapter(view) != null) {
            RainHomeView.getAdapter(view).notifyDataSetChanged();
        }
    }
}
