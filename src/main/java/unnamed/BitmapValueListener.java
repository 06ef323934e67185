/*
 * A callback for a GeckoResult that shows the delivered Bitmap in the given ImageView through
 * ImageLoader2, using the owning PlugPanel's context.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.norvanex.geckomainbase.PlugPanel;

import org.mozilla.geckoview.GeckoResult;

public final class BitmapValueListener implements GeckoResult.OnValueListener {

    public final PlugPanel owner;

    public final ImageView imageView;

    public BitmapValueListener(PlugPanel panel, ImageView imageView) {
        owner = panel;
        this.imageView = imageView;
    }

    @Override
    public final GeckoResult onValue(Object result) throws Throwable {
        Bitmap bitmap = (Bitmap) result;
        // When the result is null nothing is displayed. In both cases the listener returns null as
        // its follow-up result.
        if (bitmap != null) {
            ImageLoader2
                    .display(owner.mContext, bitmap, imageView, 0);
        }
        return null;
    }
}
