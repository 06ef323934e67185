/*
 * Click listener that ignores the clicked view and calls BlurredWidgetDialog.applyTextColor with
 * its dialog and the holo_red_dark color resource.
 */
package unnamed;

import android.view.View;

import com.norvanex.modulecommon.R;

public final class RedHighlightClickListener implements View.OnClickListener {
    public final BlurredWidgetDialog dialog;

    public RedHighlightClickListener(final BlurredWidgetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        BlurredWidgetDialog.applyTextColor(this.dialog, R.color.holo_red_dark);
    }
}
