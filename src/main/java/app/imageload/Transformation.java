package app.imageload;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

/**
 * Defines a resource transformation that alters image data before it is returned to the caller.
 *
 * @param <T> A class that can be wrapped by a {@link Resource}.
 */
public interface Transformation<T> extends Key {

  /**
   * Returns a transformed resource.
   *
   * @param context A context.
   * @param resource The resource to transform.
   * @param outWidth The ideal width of the transformed resource.
   * @param outHeight The ideal height of the transformed resource.
   */
  Resource<T> transform(
          Context context, Resource<T> resource, int outWidth, int outHeight);
}
