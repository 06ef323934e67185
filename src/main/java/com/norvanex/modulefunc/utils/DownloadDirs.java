package com.norvanex.modulefunc.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;

/** Where the app saves downloads, pictures and pages, and the storage checks before saving. */
public final class DownloadDirs {

    public interface DownloadCallback {
        void onDirReady(String path);
    }

    private DownloadDirs() {
    }

    /** The public Download folder; created when missing. */
    public static String getDownloadPath() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** Drops a file:// prefix and a trailing separator. */
    public static String normalize(String path) {
        if (path == null) {
            return null;
        }
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        while (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    /**
     * Android 10 and later need no permission to write to the public folders; older versions need
     * WRITE_EXTERNAL_STORAGE, which is asked for here when missing.
     */
    public static boolean checkPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        return false;
    }

    /** Hands the folder a file of the given name from url is saved to. */
    public static void requestDir(String url, String fileName, DownloadCallback callback) {
        if (callback != null) {
            callback.onDirReady(getDownloadPath());
        }
    }

    /** Makes a saved file show up in the gallery and file pickers. */
    public static void notifySaved(String path, Context context) {
        if (path != null && context != null) {
            MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
        }
    }

    /** Writes the bitmap as PNG; false when it could not be written. */
    public static boolean writeBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
