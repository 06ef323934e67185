package unnamed;

import android.graphics.Bitmap;

/** Hands one bitmap (e.g. a long screenshot) to PhotoSortrActivity, which clears it on close. */
public final class ImageCache {
    public static final class Holder {
        public static final Holder INSTANCE = new Holder();
        public Bitmap bitmap;
    }
}
