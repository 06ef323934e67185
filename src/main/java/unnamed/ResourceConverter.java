package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

/**
 * An interface for transforming resources.
 *
 * @param <Z> The type of the input resource.
 * @param <R> The type of the transformed data.
 */
public interface ResourceConverter<Z, R> {

    /**
     * Returns a transformed resource.
     *
     * @param toConvert The input resource to convert.
     * @param options The options for the conversion.
     * @return a transformed resource.
     */
    Resource<R> convert(Resource<Z> toConvert, Options options);
}
