package app.imageload;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

/**
 * An interface for decoding resources.
 *
 * @param <T> The type of data that will be decoded.
 * @param <Z> The type of resource that will be returned.
 */
public interface ResourceDecoder<T, Z> {
  /**
   * Returns {@code true} if this decoder is capable of decoding the given source and {@code false}
   * otherwise.
   *
   * @param source The data, file, stream etc.
   * @param options The options used to determine whether or not
   *     the source is supported by this decoder.
   */
  boolean handles(T source, Options options) throws IOException;

  /**
   * Returns a resource containing the decoded data.
   *
   * @param source The data, file, stream etc to decode from.
   * @param width The ideal width of the decoded resource.
   * @param height The ideal height of the decoded resource.
   * @param options The options to apply when decoding.
   */
  Resource<Z> decode(
          T source, int width, int height, Options options)
          throws IOException;
}
