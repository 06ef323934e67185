/*
 * Glide transformation that crops a bitmap into a circle whose diameter is the smaller requested
 * side. The source is scaled to cover that square and centered.
 */
package unnamed;


import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.security.MessageDigest;
import java.util.concurrent.locks.Lock;

/**
 * Circle cropping.
 */
public final class CircleCropTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
  /**
   * Written into the disk cache key; one id covers all instances, since they are all equal.
   */
  public static final byte[] ID = "com.bumptech.glide.load.resource.bitmap.CircleCrop.1".getBytes(Digestible.UTF8);

  public CircleCropTransformation() {

  }

  @Override
  public final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    Paint paint = ImageTransformUtils.paint;
    int diameter = Math.min(outWidth, outHeight);
    float diameterF = diameter;
    float radius = diameterF / 2.0F;
    float width = toTransform.getWidth();
    float height = toTransform.getHeight();
    // Scales to cover by taking the larger ratio. Example: a 100x100 target from a 200x100 source
    // gives scale 1.0, drawn at 200x100 with left -50 and top 0.
    float scale = Math.max(diameterF / width, diameterF / height);
    float scaledWidth = width * scale;
    float scaledHeight = scale * height;
    float left = (diameterF - scaledWidth) / 2.0F;
    float top = (diameterF - scaledHeight) / 2.0F;
    RectF destRect = new RectF(left, top, scaledWidth + left, scaledHeight + top);
    Bitmap source = ImageTransformUtils.prepareSource(pool, toTransform);
    Bitmap.Config config = Bitmap.Config.RGBA_F16;
    // Keeps RGBA_F16 when the source uses it, otherwise ARGB_8888.
    Bitmap result = pool.get(diameter, diameter, !config.equals(toTransform.getConfig()) ? Bitmap.Config.ARGB_8888 : config);
    result.setHasAlpha(true);
    Lock lock = ImageTransformUtils.lock;
    // Drawing is guarded by the lock shared through ImageTransformUtils.
    lock.lock();
    try {
      Canvas canvas = new Canvas(result);
      // The circle is drawn with the mask paint before the scaled source is drawn into destRect.
      canvas.drawCircle(radius, radius, radius, ImageTransformUtils.maskPaint);
      canvas.drawBitmap(source, null, destRect, ImageTransformUtils.bitmapPaint);
      // Detaches the result so the canvas no longer refers to it.
      canvas.setBitmap(null);
    } finally {
      lock.unlock();
    }
    // A separate bitmap from prepareSource goes back to the pool; the caller's bitmap is left
    // alone.
    if (!source.equals(toTransform)) {
      pool.put(source);
    }
    return result;
  }

  @Override
  public final boolean equals(Object obj) {
    return obj instanceof CircleCropTransformation;
  }

  @Override
  public final int hashCode() {
    // Fixed value, consistent with equals treating every instance as equal.
    return 1101716364;
  }

  @Override
  public final void updateDiskCacheKey(MessageDigest messageDigest) {
    messageDigest.update(ID);
  }
}
