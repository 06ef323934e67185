/*
 * Chains transformations so that each step receives the previous step's output, in array order,
 * and the last output is returned. The chain recycles intermediate outputs that a later step
 * replaces. Its disk cache key, equality and hash come from the ordered list of steps.
 */
package app.imageload;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;

/**
 * A transformation that can apply multiple transformations to a resource in a well defined order.
 */
public class MultiTransformation<T> implements Transformation<T> {
  private final Collection<? extends Transformation<T>> transformations;

  @SafeVarargs
  public MultiTransformation(Transformation<T>... transformations) {
    // An empty chain is rejected at construction, so transform always runs at least one step.
    if (transformations.length == 0) {
      throw new IllegalArgumentException(
              "MultiTransformation must contain at least one Transformation");
    }
    this.transformations = Arrays.asList(transformations);
  }

  @Override
  public Resource<T> transform(
          Context context,
          Resource<T> storedResource,
          int outWidth,
          int outHeight) {
    Resource<T> previous = storedResource;
    for (Transformation<T> transformation : transformations) {
      Resource<T> transformed =
              transformation.transform(context, previous, outWidth, outHeight);
      // A superseded intermediate result is recycled. The original input and a result
      // returned unchanged by the next step are never passed.
      if (previous != null && !previous.equals(storedResource) && !previous.equals(transformed)) {
        // Example with steps A then B: A turns the input into a1. After B returns b1, a1 is
        // recycled. The caller's input is never recycled here.
        previous.recycle();
      }
      previous = transformed;
    }

    return previous;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    for (Transformation<T> transformation : transformations) {
      // Steps add their bytes in list order, so reordering the same steps gives a different key.
      transformation.updateDiskCacheKey(messageDigest);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof MultiTransformation) {
      MultiTransformation<?> other = (MultiTransformation<?>) o;
      return transformations.equals(other.transformations);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return transformations.hashCode();
  }
}
