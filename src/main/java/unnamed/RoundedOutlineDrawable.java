/*
 * Bitmap drawable whose outline is a rounded rectangle over its destination rectangle with the
 * inherited corner radius; the rectangle is recomputed first so the outline matches the current
 * bounds.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Outline;

public final class RoundedOutlineDrawable extends BitmapDrawableBase {
    @Override // android.graphics.drawable.Drawable
    public final void getOutline(Outline outline) {
        updateDstRect();
        outline.setRoundRect(dstRect, cornerRadius);
    }

    public RoundedOutlineDrawable(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
    }
}
