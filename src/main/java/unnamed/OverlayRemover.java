/*
 * Click handler that removes the helper's overlay from the activity's content view and clears the
 * reference, so a second click does nothing.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class OverlayRemover implements View.OnClickListener {
    public final OverlayHelper holder;

    public OverlayRemover(OverlayHelper overlayHelper) {
        this.holder = overlayHelper;
    }

    public final void onClick(View view) {
        OverlayHelper overlayHelper = this.holder;
        ViewGroup viewGroup = (ViewGroup) overlayHelper.activity.findViewById(android.R.id.content);
        View overlayView = overlayHelper.overlayView;
        if (overlayView != null) {
            viewGroup.removeView(overlayView);
            overlayHelper.overlayView = null;
        }
    }
}
