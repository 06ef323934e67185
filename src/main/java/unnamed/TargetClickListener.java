/*
 * Click listener that dismisses the given TreeMenuPopup on any click, whichever view was clicked.
 */
package unnamed;

import android.view.View;

public final class TargetClickListener implements View.OnClickListener {
    public final TreeMenuPopup target;

    public TargetClickListener(final TreeMenuPopup target) {
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        target.dismiss();
    }
}
