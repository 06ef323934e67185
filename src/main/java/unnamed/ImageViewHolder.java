/*
 * Image target that shows a loaded resource: setResource casts the object to a Drawable and the
 * inherited view to an ImageView, so both must have those types.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public final class ImageViewHolder extends AnimatableImageTarget {

    public ImageViewHolder(View view) {
        super(view);
    }

    @Override
    public final void setResource(Object obj) {
        Drawable drawable = (Drawable) obj;
        ImageView imageView = (ImageView) view;
        imageView.setImageDrawable(drawable);
    }
}
