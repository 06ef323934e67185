package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.concurrent.locks.Lock;

public final class RoundedCornersTransform extends BitmapTransform {
    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.RoundedCorners".getBytes(Digestible.UTF8);
    public final int roundingRadius;

    public RoundedCornersTransform(int radius) {
        CoroutineDispatchers.checkArgument("roundingRadius must be greater than 0.", radius > 0);
        this.roundingRadius = radius;
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.roundingRadius).array());
    }

    @Override
    public final Bitmap transform(BitmapRecycler pool, Bitmap bitmap, int outWidth, int outHeight) {
        Lock lock = BitmapUtils.DRAW_LOCK;
        int radius = this.roundingRadius;
        CoroutineDispatchers.checkArgument("roundingRadius must be greater than 0.", radius > 0);
        Bitmap.Config config = Bitmap.Config.RGBA_F16;
        if (!config.equals(bitmap.getConfig())) {
            config = Bitmap.Config.ARGB_8888;
        }
        Bitmap source = BitmapUtils.alphaSafeCopy(pool, bitmap);
        Bitmap result = pool.obtain(source.getWidth(), source.getHeight(), config);
        result.setHasAlpha(true);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rectF = new RectF(0.0f, 0.0f, (float) result.getWidth(), (float) result.getHeight());
        lock.lock();
        try {
            Canvas canvas = new Canvas(result);
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            float f = (float) radius;
            canvas.drawRoundRect(rectF, f, f, paint);
            canvas.setBitmap(null);
        } finally {
            lock.unlock();
        }
        if (!source.equals(bitmap)) {
            pool.recycle(source);
        }
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof RoundedCornersTransform)) return false;
        RoundedCornersTransform roundedCornersTransform = (RoundedCornersTransform) obj;
        return this.roundingRadius == roundedCornersTransform.roundingRadius;
    }

    @Override
    public final int hashCode() {
        return ThreadChecker.combineHash(-569625254, ThreadChecker.combineHash(this.roundingRadius, 17));
    }
}
