package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.web.FileUtils;

/**
 * Writes page thumbnails and snapshots as PNG files.
 */
public final class ImageSaver {
    public static final String TAG = "ImageSaver";

    /**
     * A bare key is saved as FileUtils.getTabCacheDir()/key; a key holding '/' is taken as the whole path.
     * Returns the path written, or "" when writing failed.
     */
    public static String saveBitmap(Bitmap bitmap, String key) {
        String path = key.contains("/") ? key : FileUtils.getTabCacheDir() + "/" + key;
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return path;
    }
}
