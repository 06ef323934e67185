package unnamed;

import android.view.View;

/**
 * Hides the view with GONE, so it also stops taking layout space.
 */
public final class HideViewTask implements Runnable {
    public final View view;

    public HideViewTask(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setVisibility(8);
    }
}
