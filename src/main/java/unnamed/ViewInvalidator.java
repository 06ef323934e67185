/*
 * Wraps a ViewGroup so that running it calls invalidate(), which marks the group to be redrawn on
 * a later draw pass.
 */
package unnamed;

import android.view.ViewGroup;

public final class ViewInvalidator implements Runnable {
    public final ViewGroup viewGroup;

    public ViewInvalidator(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.viewGroup.invalidate();
    }
}
