/*
 * Tints an image loader's bitmap with one color. `transform` scales the source to the requested
 * size, draws it through a `SRC_ATOP` color filter onto a bitmap taken from the loader's pool or
 * newly allocated, and returns the result wrapped with that pool.
 */
package browser.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import browser.ui.activities.CompatStatusBarActivity;

import java.security.MessageDigest;

import unnamed.BitmapTransforms;
import unnamed.ImageLoader;
import unnamed.ImageTransformation;
import unnamed.PooledBitmapResource;
import unnamed.f00;
import unnamed.u46;

public class ColorFilterTransformation implements ImageTransformation<Bitmap> {
    private f00 mBitmapPool;
    private int mColor;

    public ColorFilterTransformation(CompatStatusBarActivity context, int color) {
        // The pool is fetched once, from the loader bound to the given activity, and reused for
        // every transform.
        this.mBitmapPool = ImageLoader.get(context).bitmapPool;
        mColor = color;
    }

    @Override
    public u46<Bitmap> transform(Context context,
                                 u46<Bitmap> resource, int outWidth,
                                 int outHeight) {
        Bitmap source = resource.get();
        source = BitmapTransforms.scaleToSize(mBitmapPool, source, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        // `getConfig()` returns null for bitmaps whose format is not a public config; ARGB_8888 is
        // then used so the output keeps an alpha channel.
        Bitmap.Config config =
                source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap outBitmap = mBitmapPool.e(width, height, config);
        // If the pool yields no bitmap, one of the same size and config is created instead.
        if (outBitmap == null) {
            outBitmap = Bitmap.createBitmap(width, height, config);
        }
        Canvas canvas = new Canvas(outBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // `SRC_ATOP` keeps each pixel's alpha and replaces its color. With opaque red as `mColor`,
        // a half-transparent pixel becomes half-transparent red and a transparent pixel stays
        // transparent.
        PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(mColor,
                PorterDuff.Mode.SRC_ATOP);
        paint.setColorFilter(porterDuffColorFilter);
        canvas.drawBitmap(source, 0, 0, paint);
        return PooledBitmapResource.obtain(mBitmapPool, outBitmap);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
