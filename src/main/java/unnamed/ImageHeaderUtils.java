/*
 * Asks a list of header parsers, one at a time, about the start of an image stream and returns the
 * first definite answer: an orientation other than -1, or a type other than UNKNOWN. The stream is
 * marked once and reset after every parser, so each parser reads from the same first byte. A null
 * stream, an empty list or no answering parser yields -1 or UNKNOWN.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class ImageHeaderUtils {

    public static int parseOrientation(List<HeaderParser> parsers,
                                       InputStream stream,
                                       BufferPool pool) throws IOException {
        int orientation;
        if (stream != null) {
            // Streams without mark support are wrapped in a MarkableInputStream that uses the
            // pool, so the mark and reset calls below have a stream that supports them.
            InputStream
                    markable = stream.markSupported()?stream:new MarkableInputStream(stream, pool);
            // 5242880 is 5 × 1024 × 1024 bytes. Under the InputStream contract, reset may fail if
            // a parser reads past this limit.
            markable.mark(5242880);
            int size = parsers.size();
            int i = 0;

            while(i < size) {
                HeaderParser parser = (HeaderParser)parsers.get(i);
                try {
                    orientation = parser.getOrientation(markable, pool);
                } finally {
                    // Resetting in finally rewinds the stream even when a parser throws. The
                    // exception still propagates, and the remaining parsers are not tried.
                    markable.reset();
                }

                if(orientation != -1) {
                    return orientation;
                }

                ++i;
            }
        }

        orientation = -1;
        return orientation;
    }

    public static HeaderParser.ImageType parseImageType(ArrayList parsers,
                                         InputStream stream,
                                         BufferPool pool)
            throws IOException {
        if(stream == null) {
            HeaderParser.ImageType unknown = HeaderParser.ImageType.UNKNOWN;
            return unknown;
        } else {
            InputStream markable = stream.markSupported()?stream:new MarkableInputStream(stream, pool);
            markable.mark(5242880);
            int size = parsers.size();
            int i = 0;
            HeaderParser.ImageType type;

            while (true) {
                if (i >= size) {
                    type = HeaderParser.ImageType.UNKNOWN;
                    break;
                }

                HeaderParser parser = (HeaderParser) parsers.get(i);

                try {
                    type = parser.getType(markable);
                } finally {
                    markable.reset();
                }

                if (type != HeaderParser.ImageType.UNKNOWN) {
                    break;
                }

                ++i;
            }

            return type;
        }
    }
}
