/*
 * Static helpers that hex-encode byte arrays, widen an int or long array held as a Serializable
 * into a long array, and wrap android.system.Os descriptor calls and
 * MediaMetadataRetriever.setDataSource. None of them keep state, so they can be called in any
 * order.
 */
package unnamed;

import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;
import java.io.Serializable;

/**
 * <p> Data utils
 *
 */
public final class DataUtils {

    /**
     * Each byte becomes two lowercase hex digits, and a negative byte is printed as its unsigned
     * value, so {0x0a, -1} gives "0aff". An empty array gives an empty string.
     */
    public static String toHex(byte[] data) {
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (int j = 0; j < data.length; j++) {
            builder.append(String.format("%02x", data[j]));
        }
        return builder.toString();
    }

    /**
     * Returns null for anything other than int[] or long[]. An int[] is widened element by element
     * into a new array, while a long[] comes back as the same instance.
     */
    public static long[] toLongArray(Serializable value) {
        if (value instanceof int[]) {
            int[] nativeArray = (int[]) value;
            long[] longArray = new long[nativeArray.length];
            for (int i = 0; i < nativeArray.length; i++) {
                longArray[i] = nativeArray[i];
            }
            return longArray;
        } else if (value instanceof long[]) {
            return (long[]) value;
        }
        return null;
    }

    public static final class FileDescriptorUtils {

        public static FileDescriptor duplicate(FileDescriptor fd) throws ErrnoException {
            return Os.dup(fd);
        }

        public static void close(FileDescriptor fd) throws ErrnoException {
            Os.close(fd);
        }

        /**
         * Returns the resulting offset as lseek reports it; failures surface as ErrnoException.
         */
        public static long seek(FileDescriptor fd, long offset, int whence) throws ErrnoException {
            return Os.lseek(fd, offset, whence);
        }
    }

    public static final class MediaRetrieverUtils {

        public static void setDataSource(MediaMetadataRetriever retriever, MediaDataSource source) {
            retriever.setDataSource(source);
        }

    }

}
