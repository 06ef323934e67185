/*
 * Glide bitmap transformation that center-crops to the requested size through
 * TransformationUtils.centerCrop. Its cache identity depends only on the class, not on any
 * instance state.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class CenterCropTransform extends BitmapTransformation {
    /**
     * These bytes feed the disk cache key digest, so every instance produces the same key. equals
     * and hashCode likewise treat any two instances as equal.
     */
    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(Digestible.UTF8);

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        return TransformationUtils.centerCrop(pool, bitmap, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public final boolean equals(Object object) {
        // instanceof also accepts subclasses, and they share the constant hash code below.
        return object instanceof CenterCropTransform;
    }

	@Override
	public final int hashCode() {
		return -599754482;
	}
}
