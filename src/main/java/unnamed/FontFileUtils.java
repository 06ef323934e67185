/*
 * Helpers for getting font data into files or memory. They copy a raw resource into a file, create
 * a uniquely named empty file in the cache directory, or map a content Uri read-only. Failures
 * come back as false or null rather than exceptions, except for a missing resource, which
 * openRawResource reports by throwing.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public final class FontFileUtils {

    /**
     * Copies a raw resource into the given file.
     *
     * Returns whether the copy succeeded.
     */
    public static boolean copyResourceToFile(final File file, Resources res,
                                     int resId) {
        InputStream inputStream = null;
        try {
            inputStream = res.openRawResource(resId);

            // Disk writes are allowed on this thread only for the copy, and the previous policy is
            // restored in the finally block even when a write fails.
            StrictMode.ThreadPolicy prevPolicy = StrictMode.allowThreadDiskWrites();
            FileOutputStream outputStream = null;
            try {
                // Opening with append set to false truncates any existing content, so a file from
                // createTempFile is overwritten.
                outputStream = new FileOutputStream(file, false);

                byte[] buffer = new byte[1024];
                int numBytes;
                while ((numBytes = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, numBytes);
                }
            } catch (IOException e) {
                // A failed write returns false and leaves the partly written file in place.
                return false;
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                StrictMode.setThreadPolicy(prevPolicy);
            }

            return true;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
            }
        }
    }

    public static File createTempFile(Context context) {
        // File name built from the process and thread ids plus a counter.
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        String prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";
        // Tries suffixes 0 to 99; with pid 812 and tid 830 the first name is .font812-830-0.
        // createNewFile fails when the name already exists, so the loop returns the first free
        // name. It returns null after 100 misses or I/O errors.
        for (int i = 0; i < 100; i++) {
            // Creates the file only if it does not exist yet.
            File file = new File(cacheDir, prefix + i);
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
            }
        }
        return null;
    }

    public static MappedByteBuffer mapFontFile(Context context, Uri uri) {
        ContentResolver contentResolver = context.getContentResolver();
        try (ParcelFileDescriptor pfd = contentResolver.openFileDescriptor(uri, "r", null)) {
            if (pfd == null) {
                return null;
            }
            // Closing the descriptor and stream after mapping is allowed, since a mapped buffer
            // stays valid apart from its channel.
            try (FileInputStream stream = new FileInputStream(pfd.getFileDescriptor())) {
                FileChannel channel = stream.getChannel();
                long size = channel.size();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
            }
        } catch (IOException e) {
            return null;
        }
    }
}
