// Stand-in for GeckoView (the page engine, not rebuilt): Image, an icon the engine hands to the app.
package org.mozilla.geckoview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Map;
import java.util.TreeMap;

/** An image given in several sizes (for example an add-on's icons), decoded on request. */
public class Image {
    private final TreeMap<Integer, byte[]> mSizes = new TreeMap<>();

    Image(final Map<Integer, byte[]> sizes) {
        mSizes.putAll(sizes);
    }

    /** The smallest image at least size pixels wide, else the largest one, decoded. */
    public GeckoResult<Bitmap> getBitmap(final int size) {
        Map.Entry<Integer, byte[]> entry = mSizes.ceilingEntry(size);
        if (entry == null) {
            entry = mSizes.lastEntry();
        }
        if (entry == null) {
            return GeckoResult.fromException(new IllegalStateException("image has no data"));
        }
        final Bitmap bitmap = BitmapFactory.decodeByteArray(entry.getValue(), 0, entry.getValue().length);
        if (bitmap == null) {
            return GeckoResult.fromException(new IllegalStateException("image could not be decoded"));
        }
        return GeckoResult.fromValue(bitmap);
    }
}
