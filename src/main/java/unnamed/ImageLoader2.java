package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * The app's image helper on top of Glide: shows an address, a drawable resource, a file or a bitmap
 * in an ImageView, its corners rounded by the given radius in pixels (0: square corners).
 */
public final class ImageLoader2 {

    public static final ImageLoader2 INSTANCE = new ImageLoader2();
    public static final ImageLoader2 shared = INSTANCE;
    public static final ImageLoader2 sInstance = INSTANCE;
    public static final ImageLoader2 defaults = INSTANCE;

    public static final class Holder {
        public static final ImageLoader2 INSTANCE = ImageLoader2.INSTANCE;
    }

    private ImageLoader2() {
    }

    public static void load(Context context, String url, ImageView view, int radius) {
        show(context, url, view, radius);
    }

    public static void load(Context context, Bitmap bitmap, ImageView view, int radius) {
        into(context, bitmap, view, radius);
    }

    public static void load(Context context, int resId, ImageView view, int radius) {
        into(context, resId, view, radius);
    }

    public static void loadImage(Context context, String url, ImageView view, int radius) {
        show(context, url, view, radius);
    }

    /** As loadImage; errorResId shows when the address gives no picture (none, or it fails to load). */
    public static void loadImage(Context context, String url, ImageView view, int radius, int errorResId) {
        into(context, url, view, radius, errorResId);
    }

    public static void loadUrl(Context context, String url, ImageView view, int radius) {
        show(context, url, view, radius);
    }

    public static void loadNetwork(Context context, String url, ImageView view, int radius) {
        show(context, url, view, radius);
    }

    public static void loadIcon(Context context, String url, ImageView view, int radius) {
        show(context, url, view, radius);
    }

    public static void display(Context context, String url, ImageView view, int radius) {
        show(context, url, view, radius);
    }

    public static void displayUrl(Context context, String url, ImageView view, int radius) {
        show(context, url, view, radius);
    }

    public static void e(Context context, String url, ImageView view, int radius) {
        show(context, url, view, radius);
    }

    public static void show(Context context, String url, ImageView view, int radius) {
        into(context, url, view, radius);
    }

    public static void loadFile(Context context, String path, ImageView view, int radius) {
        into(context, new File(path), view, radius);
    }

    public static void loadResource(Context context, int resId, ImageView view, int radius) {
        into(context, resId, view, radius);
    }

    public static void loadRoundImage(Context context, int resId, ImageView view, int radius) {
        into(context, resId, view, radius);
    }

    public static void displayResource(Context context, int resId, ImageView view, int radius) {
        into(context, resId, view, radius);
    }

    public static void d(Context context, int resId, ImageView view, int radius) {
        into(context, resId, view, radius);
    }

    public static void loadBitmap(Context context, Bitmap bitmap, ImageView view, int radius) {
        into(context, bitmap, view, radius);
    }

    public static void display(Context context, Bitmap bitmap, ImageView view, int radius) {
        into(context, bitmap, view, radius);
    }

    public static void displayBitmap(Context context, Bitmap bitmap, ImageView view, int radius) {
        into(context, bitmap, view, radius);
    }

    private static void into(Context context, Object model, ImageView view, int radius) {
        into(context, model, view, radius, 0);
    }

    private static void into(Context context, Object model, ImageView view, int radius, int errorResId) {
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(context).load(model).error(errorResId);
        if (radius > 0) {
            request = request.apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)));
        }
        request.into(view);
    }
}
