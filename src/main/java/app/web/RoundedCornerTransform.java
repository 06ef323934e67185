/*
 * Applies a Glide bitmap transformation that first center-crops the source to the requested size
 * through CenterCrop, then redraws the cropped bitmap into a same-sized ARGB_8888 bitmap with
 * rounded corners. The corner radius scales with the bitmap width. The disk cache key, equals and
 * hashCode all depend on the radius, so two instances with the same radius are treated as the same
 * transformation.
 */
package app.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

public class RoundedCornerTransform extends CenterCrop {

    private static final String ID = "app.web.RoundedCornerTransform";

    /**
     * Stored exactly as passed to the constructor and used as a width-relative factor in
     * roundBitmap, not as pixels.
     */
    private float radius = 10;

    public RoundedCornerTransform(Context context, int dp) {
        super();
        this.radius = dp;
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap bmp) {
        if (bmp == null) {
            return null;
        }
        int width = bmp.getWidth(); //bmp的原宽
         // Reuses a pooled bitmap of the same size when the pool has one, and allocates a new one
         // only when the pool returns null.
         Bitmap result = pool.get(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader paints source pixels at the same coordinates, so only the pixels inside the
        // rounded rectangle are drawn into the result.
        paint.setShader(new BitmapShader(bmp, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, bmp.getWidth(), bmp.getHeight());
        // The pixel radius is radius*width/200, so it grows with the image. For example, radius 10
        // on a 400 px wide bitmap gives 20 px corners.
        canvas.drawRoundRect(rectF, radius*width/200,
                radius*width/200, paint);
        return result;
    }

    /**
     * 向缓存键写入类标识与圆角半径
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // For radius 10 this writes the bytes of the ID followed by "10.0", so a different radius
        // yields a different cache entry.
        messageDigest.update((ID + radius).getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        // Compares only the radius, which keeps equality consistent with hashCode and the disk
        // cache key.
        return o instanceof RoundedCornerTransform && ((RoundedCornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + 31 * Float.floatToIntBits(radius);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Center-crops to outWidth x outHeight first, so the corners are rounded on the final
        // cropped size rather than on the source.
        return roundBitmap(pool,super.transform(pool, toTransform, outWidth, outHeight));
    }
}
