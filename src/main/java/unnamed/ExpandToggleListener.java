/*
 * Toggles the height of a SniffResultDialog's background view between the dialog's mode value and
 * 200 dp, rotating an arrow to match. Each click also flips the dialog's active flag.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ExpandToggleListener implements View.OnClickListener {
    public final SniffResultDialog dialog;
    public final ImageView arrow;

    public ExpandToggleListener(final SniffResultDialog sniffResultDialog, final ImageView imageView) {
        this.dialog = sniffResultDialog;
        this.arrow = imageView;
    }

    @Override
    public final void onClick(final View view) {
        final SniffResultDialog sniffResultDialog = dialog;
        final ImageView imageView = arrow;
        // When active, the height becomes mode, taken as pixels, and the arrow turns to 180
        // degrees; otherwise the height is 200 dp converted to pixels and the arrow returns to 0.
        if (sniffResultDialog.active) {
            final ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) sniffResultDialog.backgroundView.getLayoutParams();
            layoutParams.height = sniffResultDialog.mode;
            sniffResultDialog.backgroundView.setLayoutParams(layoutParams);
            imageView.setRotation(180.0f);
        } else {
            final ViewGroup.MarginLayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) sniffResultDialog.backgroundView.getLayoutParams();
            layoutParams2.height = ScreenUtils.dpToPx(200.0f);
            sniffResultDialog.backgroundView.setLayoutParams(layoutParams2);
            imageView.setRotation(0.0f);
        }
        // Flipped last, so the next click takes the other branch: false, then true, then false
        // again.
        sniffResultDialog.active ^= true;
    }
}
