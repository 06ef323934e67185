/*
 * Click handler that shows or hides a content view and rotates an arrow to match: 180 degrees when
 * shown and 0 when hidden.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

public final class VisibilityToggleListener implements View.OnClickListener {
    public final View content;
    public final ImageView arrow;

    public VisibilityToggleListener(final View view, final ImageView imageView) {
        content = view;
        arrow = imageView;
    }

    @Override
    public final void onClick(final View view) {
        final View content = this.content;
        final int visibility = content.getVisibility();
        final ImageView arrow = this.arrow;
        // Any state other than VISIBLE, including INVISIBLE, makes the
        // content visible with the arrow at 180 degrees.
        if (visibility == View.VISIBLE) {
            // Hiding uses GONE, so the content also gives up its layout space.
            content.setVisibility(View.GONE);
            arrow.setRotation(0.0f);
        } else {
            content.setVisibility(View.VISIBLE);
            arrow.setRotation(180.0f);
        }
    }
}
