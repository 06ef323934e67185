/*
 * Decodes images held in a ByteBuffer by wrapping the buffer in a reader and passing it to the
 * shared downsampler with the requested size and options.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferDecoder implements DecoderContract {
   public final ImageDownsampler downsampler;

   public ByteBufferDecoder(ImageDownsampler downsampler) {
      this.downsampler = downsampler;
   }

   @Override
   public final boolean handles(Object source, DecodeOptions options) throws IOException {
      // Claims every source. The cast throws ClassCastException for anything that is not a
      // ByteBuffer; otherwise the answer is always true.
      ByteBuffer buffer = (ByteBuffer) source;
      return true;
   }

   @Override
   public final DecodedResource decode(Object source, int width, int height, DecodeOptions options) throws IOException {
      ByteBuffer buffer = (ByteBuffer) source;
      int initialValue = ByteBufferStream.INITIAL_VALUE;
      // The reader wraps the buffer itself, and no callbacks are passed to the downsampler.
      ByteBufferStream.BufferReader reader = new ByteBufferStream.BufferReader(buffer);
      return this.downsampler.downsample(reader, width, height, options, ImageDownsampler.EMPTY_CALLBACKS);
   }
}
