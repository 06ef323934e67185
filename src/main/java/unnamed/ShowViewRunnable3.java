/*
 * Runnable that makes a PlugPanel's loading view visible; it holds the panel and reads loadingView
 * when it runs, not when it is constructed.
 */
package unnamed;

import android.view.View;

import com.norvanex.geckomainbase.PlugPanel;

public final class ShowViewRunnable3 implements Runnable {
    public final PlugPanel fragment;

    public ShowViewRunnable3(PlugPanel plugPanel) {
        this.fragment = plugPanel;
    }

    @Override
    public final void run() {
        PlugPanel fragment = this.fragment;
        View view = fragment.loadingView;
        // The loading view may not exist.
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
