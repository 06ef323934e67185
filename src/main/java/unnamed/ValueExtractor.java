/*
 * Two-argument function that ignores its first argument and returns the value field of a
 * ValueHolder.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ValueExtractor implements Function2 {
  @Override
  public final Object invoke(Object ignored, Object holder) {
    return ((ValueHolder) holder).value;
  }
}
