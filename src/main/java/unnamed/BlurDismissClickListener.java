package unnamed;

import android.view.View;

/** A tap that falls through to the overlay root closes the widget dialog. */
public final class BlurDismissClickListener implements View.OnClickListener {
    public final BlurredWidgetDialog owner;

    public BlurDismissClickListener(final BlurredWidgetDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.dismiss();
    }
}
