package unnamed;

import android.view.View;

/** Cancel (and a tap outside the controls, see BlurDismissClickListener) closes the widget dialog. */
public final class BlurCancelClickListener implements View.OnClickListener {
    public final BlurredWidgetDialog owner;

    public BlurCancelClickListener(final BlurredWidgetDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.dismiss();
    }
}
