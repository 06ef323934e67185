package app.imageload;

import com.bumptech.glide.load.engine.Resource;

/**
 * An interface for encoding {@link Resource} to some persistent storage, a local
 * cache for example.
 *
 * @param <T> The type of the resource's data.
 */
public interface ResourceEncoder<T> extends Encoder<Resource<T>> {
  /**
   * Returns the {@link EncodeStrategy} this encoder can use to encode a resource.
   *
   * @param options options for encoding resource.
   */
   EncodeStrategy getEncodeStrategy(Options options);

}
