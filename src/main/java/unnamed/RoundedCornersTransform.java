/*
 * Glide bitmap transformation that draws the input through a shader into a pooled bitmap of the
 * same size, clipped to a rounded rectangle with a fixed corner radius. The area outside the
 * rectangle is left transparent. The cache key, equals and hashCode all depend on the radius
 * alone, so two transforms with the same radius are treated as the same transformation.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.concurrent.locks.Lock;

public final class RoundedCornersTransform extends BitmapTransformation {
    /**
     * Fixed prefix written into every disk cache key before the radius.
     */
    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.RoundedCorners".getBytes(Digestible.UTF8);
    /**
     * Always positive; the constructor rejects anything else.
     */
    public final int roundingRadius;

    public RoundedCornersTransform(int radius) {
        Preconditions.checkArgument(radius > 0, "roundingRadius must be greater than 0.");
        this.roundingRadius = radius;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is added as four big-endian bytes; for example, 16 gives 00 00 00 10, so keys
        // differ only when radii differ.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.roundingRadius).array());
    }

    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        Lock lock = TransformationUtils.getBitmapDrawableLock();
        int radius = this.roundingRadius;
        Preconditions.checkArgument(radius > 0, "roundingRadius must be greater than 0.");
        // RGBA_F16 input keeps its config, and every other config is drawn as ARGB_8888.
        Bitmap.Config config = Bitmap.Config.RGBA_F16;
        if (!config.equals(bitmap.getConfig())) {
            config = Bitmap.Config.ARGB_8888;
        }
        // Either the input itself or a pooled copy of it in the chosen config.
        Bitmap source = alphaSafeCopy(pool, bitmap, config);
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), config);
        // Needed because the corners are made transparent below.
        result.setHasAlpha(true);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // CLAMP repeats the edge pixels, though the rectangle below never reaches past the bitmap.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rectF = new RectF(0.0f, 0.0f, (float) result.getWidth(), (float) result.getHeight());
        // Canvas drawing is done while holding Glide's shared drawing lock and released in
        // finally.
        lock.lock();
        try {
            Canvas canvas = new Canvas(result);
            // Clears every pixel first, so only the rounded shape drawn next ends up in the
            // result.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            float f = (float) radius;
            canvas.drawRoundRect(rectF, f, f, paint);
            // Detaches the canvas so it no longer refers to the result bitmap.
            canvas.setBitmap(null);
        } finally {
            lock.unlock();
        }
        // Only a copy made by alphaSafeCopy goes back to the pool; the caller's bitmap is never
        // pooled here.
        if (!source.equals(bitmap)) {
            pool.put(source);
        }
        return result;
    }

    /** The bitmap itself when it has the wanted config, else a copy drawn into a pooled bitmap of it. */
    private static Bitmap alphaSafeCopy(BitmapPool pool, Bitmap bitmap, Bitmap.Config config) {
        if (config.equals(bitmap.getConfig())) {
            return bitmap;
        }
        Bitmap copy = pool.get(bitmap.getWidth(), bitmap.getHeight(), config);
        new Canvas(copy).drawBitmap(bitmap, 0.0f, 0.0f, null);
        return copy;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof RoundedCornersTransform)) return false;
        RoundedCornersTransform roundedCornersTransform = (RoundedCornersTransform) obj;
        return this.roundingRadius == roundedCornersTransform.roundingRadius;
    }

    @Override
    public final int hashCode() {
        // Mixes the radius with a fixed constant, so equal radii hash equally, which matches
        // equals.
        return Util.hashCode(-569625254, Util.hashCode(this.roundingRadius, 17));
    }
}
