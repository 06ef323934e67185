/*
 * Dismiss listener for an AnyLayer layer: it asks the given view for focus just before the layer
 * is dismissed. Nothing happens after dismissal, or when the view is null.
 */
package unnamed;

import android.view.View;

public final class FocusOnShowListener implements per.goweii.anylayer.Layer.OnDismissListener {
    public final View view;

    public FocusOnShowListener(View view) {
        this.view = view;
    }

    @Override
    public final void onPreDismiss(per.goweii.anylayer.Layer layer) {
        View view = this.view;
        if (view != null) {
            view.requestFocus();
        }
    }

    @Override
    public final void onPostDismiss(per.goweii.anylayer.Layer layer) {
    }
}
