package unnamed;

import com.bumptech.glide.load.Options;

/**
 * A validator of Resource<T> that also picks an EncodeType from the given options.
 */
public interface ResourceEncoder<T> extends FileValidator<Resource<T>> {
  EncodeType getEncoder(Options opts);
}
