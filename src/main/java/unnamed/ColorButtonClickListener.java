/*
 * Click handler that recolours the text of its owning blurred widget dialog.
 */
package unnamed;

import android.view.View;

import com.norvanex.modulecommon.R;

public final class ColorButtonClickListener implements View.OnClickListener {
    public final BlurredWidgetDialog owner;

    public ColorButtonClickListener(final BlurredWidgetDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Passes the color resource id, not a resolved color value, to the dialog's static helper.
        BlurredWidgetDialog.applyTextColor(this.owner, R.color.holo_blue_dark);
    }
}
