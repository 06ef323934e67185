/*
 * Adds to FileValidator a method that returns the EncodeStrategy for given options.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.EncodeStrategy;

public interface ResourceEncoder<T> extends FileValidator<Resource<T>> {
  EncodeStrategy getEncoder(Options opts);
}
