/*
 * Runnable that hides the given image view with GONE, so the view also stops taking layout space.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

public final class HideViewRunnable implements Runnable {
    public final ImageView view;

    public HideViewRunnable(ImageView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setVisibility(View.GONE);
    }
}
