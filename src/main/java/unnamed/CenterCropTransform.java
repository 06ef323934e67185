package unnamed;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public class CenterCropTransform extends BaseBitmapTransform {
    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(Digestible.UTF8);

    @Override
    public Bitmap transformBitmap(BitmapReusePool pool, Bitmap bitmap, int outWidth, int outHeight) {
        return BitmapCropper.centerCrop(pool, bitmap, outWidth, outHeight);
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public final boolean equals(Object object) {
        return object instanceof CenterCropTransform;
    }

	@Override
	public final int hashCode() {
		return -599754482;
	}
}
