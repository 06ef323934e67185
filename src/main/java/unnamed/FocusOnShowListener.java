package unnamed;

import android.view.View;

public final class FocusOnShowListener implements per.goweii.anylayer.c.l {
    public final View view;

    public FocusOnShowListener(View view) {
        this.view = view;
    }

    /**
     * Requests focus on the stored view when it is non-null. b does nothing.
     */
    @Override
    public final void a(per.goweii.anylayer.c layer) {
        View view = this.view;
        if (view != null) {
            view.requestFocus();
        }
    }

    @Override
    public final void b(per.goweii.anylayer.c layer) {
    }
}
