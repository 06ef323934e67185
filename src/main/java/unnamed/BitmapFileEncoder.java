/*
 * Writes a decoded Bitmap resource to a file, reporting every result as TRANSFORMED for caching.
 * encode takes the format and quality from Options and compresses through an optional pooled
 * buffered stream. It returns whether the write completed.
 */
package unnamed;


import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import app.imageload.EncodeStrategy;
import app.imageload.Options;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import com.bumptech.glide.load.data.BufferedOutputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

public final class BitmapFileEncoder implements ResourceEncoder {

    public final ArrayPool arrayPool;

    public BitmapFileEncoder(ArrayPool arrayPool) {
        this.arrayPool = arrayPool;
    }

    public static final Option<Integer> compressionQuality = Option.a(90, "com.bumptech.glide.load.resource.bitmap.BitmapEncoder.CompressionQuality");
    public static final Option<Bitmap.CompressFormat> compressionFormat = new Option<>("com.bumptech.glide.load.resource.bitmap.BitmapEncoder.CompressionFormat", null, Option.EMPTY_UPDATER);

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        return EncodeStrategy.TRANSFORMED;
    }

    @Override
    public boolean encode(Object resource, File file, Options options) {
        Bitmap bitmap = (Bitmap) ((Resource) resource).get();
        // A null option means no explicit format was chosen. Bitmaps with alpha then go to PNG so
        // transparency survives, and all others go to JPEG.
        Bitmap.CompressFormat format = (Bitmap.CompressFormat) options.get(compressionFormat);
        if (format == null) {
            if (bitmap.hasAlpha()) {
                format = Bitmap.CompressFormat.PNG;
            } else {
                format = Bitmap.CompressFormat.JPEG;
            }
        }

        int sizeBytes = bitmap.getWidth();
        int sizeKb = bitmap.getHeight();
        int logThreshold = DefaultValues.DEFAULT_VALUE;

        long startTime = SystemClock.elapsedRealtimeNanos();
        // The quality option is unboxed directly, so it must resolve to a non-null Integer.
        int quality = ((Integer) options.get(compressionQuality)).intValue();

        OutputStream os = null;
        boolean success = false;
        try {
            try {
                os = new FileOutputStream(file);
                ArrayPool pool = this.arrayPool;
                // Without a pool the bitmap is written straight to the FileOutputStream.
                if (pool != null) {
                    os = new BufferedOutputStream(os, pool);
                }
                bitmap.compress(format, quality, os);
                os.close();
                // success is set only after compress and the first close both finish, so an
                // IOException from either makes encode return false.
                success = true;
                try {
                    os.close();
                } catch (IOException e) {
                }
            } catch (Throwable th) {
                // The stream is closed before rethrowing so that a failed write does not leave the
                // file handle open.
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e2) {
                    }
                }
                throw th;
            }
        } catch (IOException e3) {
            if (Log.isLoggable("BitmapEncoder", 3)) {
            }
        }

        if (Log.isLoggable("BitmapEncoder", 2)) {
            Objects.toString(format);
            BitmapSizes.byteSize(bitmap);
            long elapsedNanos = SystemClock.elapsedRealtimeNanos() - startTime;
            Objects.toString(options.get(compressionFormat));
            bitmap.hasAlpha();
        }
        return success;
    }
}
