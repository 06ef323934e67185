/*
 * Shows a bitmap that GeckoView delivers for an extension icon. onValue casts the delivered value
 * to a Bitmap, sets it on the ImageView passed in at construction, and returns null, so the
 * chained result carries no further value.
 */
package com.norvanex.geckomainbase;

import android.graphics.Bitmap;
import android.widget.ImageView;

import org.mozilla.geckoview.GeckoResult;

public final class IconBitmapListener implements GeckoResult.OnValueListener {
    /**
     * The target view is fixed at construction, so each icon request needs its own listener
     * instance.
     */
    public final ImageView view;

    public IconBitmapListener(final ImageView view) {
        this.view = view;
    }

    @Override
    public GeckoResult onValue(final Object bitmapObj) throws Throwable {
        Bitmap bitmap = (Bitmap) bitmapObj;
        view.setImageBitmap(bitmap);
        return null;
    }
}
