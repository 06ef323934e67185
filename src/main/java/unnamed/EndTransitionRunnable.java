/*
 * Runnable that ends the container's transition for the given view and then hands the info object
 * to the c method reached through its c_3.a_4 fields.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class EndTransitionRunnable implements Runnable {
    public final ViewGroup container;
    public final View view;
    public final androidx.fragment.app.b.a info;

    public EndTransitionRunnable(ViewGroup container, View view, androidx.fragment.app.b.a info) {
        this.container = container;
        this.view = view;
        this.info = info;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ViewGroup viewGroup = container;
        // endViewTransition lets the container finish removing a view that it kept for an
        // animation.
        viewGroup.endViewTransition(view);
        androidx.fragment.app.b.a aVar = info;
        aVar.c_3.a_4.c(aVar);
    }
}
