package unnamed;

import java.io.IOException;

/**
 * Reads into a buffer through a holder; close may throw IOException.
 */
public interface SampleStream {
   void close() throws IOException;

   int seek(long positionUs);

   boolean isReady();

   int read(DialogHolder holder, DecoderInputBuffer2 buffer, int flags);
}
