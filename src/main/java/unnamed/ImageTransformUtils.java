package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.util.concurrent.locks.Lock;

/**
 * Shared paints and lock for the bitmap transformations: a shape is drawn with maskPaint, then the
 * picture with bitmapPaint, which keeps only the pixels inside the shape.
 */
public final class ImageTransformUtils {
    public static final Paint paint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
    public static final Paint maskPaint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    public static final Paint bitmapPaint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    /** Glide's drawing lock, so these draws never run beside Glide's own on devices that need it. */
    public static final Lock lock = TransformationUtils.getBitmapDrawableLock();

    static {
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    private ImageTransformUtils() {
    }

    /** The bitmap itself when it is ARGB_8888 or RGBA_F16, else a pooled ARGB_8888 copy of it. */
    public static Bitmap prepareSource(BitmapPool pool, Bitmap bitmap) {
        Bitmap.Config config = bitmap.getConfig();
        if (Bitmap.Config.ARGB_8888.equals(config) || Bitmap.Config.RGBA_F16.equals(config)) {
            return bitmap;
        }
        Bitmap copy = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(copy).drawBitmap(bitmap, 0.0f, 0.0f, null);
        return copy;
    }
}
