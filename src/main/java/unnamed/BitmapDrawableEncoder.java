/*
 * Encodes a drawable resource to a file by taking its bitmap out and passing it to a bitmap
 * encoder. The bitmap is first wrapped together with the recycle pool so the delegate sees a
 * pooled resource.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;

public final class BitmapDrawableEncoder implements ResourceFileEncoder {
    public final BitmapFileEncoder encoder;
    public final BitmapRecyclePool transformation;

    public BitmapDrawableEncoder(BitmapRecyclePool bitmapTransformation, BitmapFileEncoder bitmapEncoder) {
        this.transformation = bitmapTransformation;
        this.encoder = bitmapEncoder;
    }

    @Override
    public EncodeMode getEncodeMode(EncodeOptions options) {
        // Always TRANSFORMED, whatever options are given.
        return EncodeMode.TRANSFORMED;
    }

    @Override
    public boolean encode(Object parameter, File file, EncodeOptions options) {
        // The parameter must be a ResourceHolder holding a BitmapDrawable, or the casts throw; the
        // delegate's result is returned unchanged.
        Bitmap bitmap = ((BitmapDrawable) ((ResourceHolder) parameter).get()).getBitmap();
        return encoder.encode(new PooledBitmapResource(transformation, bitmap), file, options);
    }
}
