package app.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Saves bitmaps (tab shots, page icons, the home capture) and reads them back at a bounded size.
 */
public class BitmapSaver {

    /** Folder of tab pictures saved under a bare name. */
    public static String getTabDir() {
        File dir = new File(BaseApplication.getInstance().getCacheDir(), "tab");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Writes the bitmap as PNG, to {@code name} when it is an absolute path, else into the tab
     * folder; returns the file's path, or null when it could not be written.
     */
    public static String save(String name, Bitmap bitmap, int quality) {
        if (TextUtils.isEmpty(name) || bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        File file = name.startsWith("/") ? new File(name) : new File(getTabDir(), name);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, quality, out)) {
                return null;
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String save(String name, Bitmap bitmap) {
        return save(name, bitmap, 100);
    }

    public static boolean saveBitmap(String path, Bitmap bitmap, int quality) {
        return save(path, bitmap, quality) != null;
    }

    private static int sampleSize(int width, int height, int maxWidth, int maxHeight) {
        int sample = 1;
        while (width / (sample * 2) >= maxWidth && height / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        return sample;
    }

    public static Bitmap loadBitmap(String path, int maxWidth, int maxHeight) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Decodes a content/file uri, or a bare path, at most about maxWidth x maxHeight. */
    public static Bitmap decodeSampled(Context context, int maxWidth, int maxHeight, Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return loadBitmap(uri.getPath(), maxWidth, maxHeight);
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight, maxWidth, maxHeight);
            options.inJustDecodeBounds = false;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap fromDrawable(Drawable drawable) {
        return drawableToBitmap(drawable);
    }

    /** True when every sampled pixel has the same colour (an empty capture). */
    public static boolean isBlank(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return true;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int first = bitmap.getPixel(0, 0);
        int steps = 16;
        for (int i = 0; i < steps; i++) {
            for (int j = 0; j < steps; j++) {
                if (bitmap.getPixel(i * (w - 1) / (steps - 1), j * (h - 1) / (steps - 1)) != first) {
                    return false;
                }
            }
        }
        return true;
    }
}
