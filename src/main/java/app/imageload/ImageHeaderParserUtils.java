package app.imageload;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Util class that reads image header from an {@link InputStream} with a list of {@link
 * ImageHeaderParser}s.
 */
public final class ImageHeaderParserUtils {

  /**
   * Returns the orientation reported by the first parser that recognizes the given
   * {@link InputStream}, or -1 if none of them can determine it.
   */
  public static int getOrientation(
      List<ImageHeaderParser> parsers, InputStream is, final ArrayPool byteArrayPool)
      throws IOException {
    if (is == null) {
      return -1;
    }

    // Each parser must start from the same position, which needs mark and reset. Streams without
    // them are wrapped.
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }

    // Allow up to 5 MB to be read before each reset.
    is.mark(5 * 1024 * 1024);
    // Parsers run in list order, and the first result other than -1 wins. An empty list yields -1.
    final int size = parsers.size();
    for (int i = 0; i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      try {
        int orientation = parser.getOrientation(is, byteArrayPool);
        if (orientation != -1) {
          return orientation;
        }
      } finally {
        // Runs on every exit, including a return or a throw, so the stream is always left back at
        // the mark.
        is.reset();
      }
    }

    return -1;
  }

  /**
   * Returns the type of the image provided by the given
   * {@link InputStream} with the given {@link ArrayPool}.
   */
  public static ImageType getType(
      List<ImageHeaderParser> parsers, InputStream is, final ArrayPool byteArrayPool)
      throws IOException {
    if (is == null) {
      return ImageType.UNKNOWN;
    }

    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }

    // Allow up to 5 MB to be read before each reset.
    is.mark(5 * 1024 * 1024);
    // Same order rule. The first type other than UNKNOWN wins, and an empty list yields UNKNOWN.
    final int size = parsers.size();
    ImageType type;
    for (int i = 0; i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      try {
        type = parser.getType(is);
        if (type != ImageType.UNKNOWN) {
          return type;
        }
      } finally {
        is.reset();
      }
    }

    return ImageType.UNKNOWN;
  }

  /**
   * No mark or reset happens here. Every parser gets the same buffer object, in list order.
   */
  public static ImageType getTypeFromBuffer(List<ImageHeaderParser> parsers,
      final ByteBuffer buffer) throws IOException {
    if (buffer == null) {
      return ImageType.UNKNOWN;
    }

    final int size = parsers.size();
    for (int i = 0; i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      ImageType type = parser.getType(buffer);
      if (type != ImageType.UNKNOWN) {
        return type;
      }
    }

    return ImageType.UNKNOWN;
  }


}
