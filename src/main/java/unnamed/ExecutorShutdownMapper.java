/*
 * Groups small helpers: a string joiner that appends a trailing character, a thrower that builds
 * an IllegalArgumentException message from five parts, a consumer that shuts down an
 * ExecutorService, and a Gecko value mapper.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

import org.mozilla.geckoview.AIFeaturesController;
import org.mozilla.geckoview.GeckoResult;

public final class ExecutorShutdownMapper implements GeckoResult.OnValueMapper, ValueConsumer {
  /**
   * The parts are joined in order, for example concat("ab", "cd", ';') returns "abcd;".
   */
  public static String concat(String str, String str2, char c) {
    return new StringBuilder(str).append(str2).append(c).toString();
  }

  public static void throwIllegalArgument(String str, Object o, Object o1, Object o2, Object o3) {
    throw new IllegalArgumentException(new StringBuilder(str).append(o).append(o1).append(o2).append(o3).toString());
  }

  @Override
  public void accept(Object arg) {
    ((ExecutorService) arg).shutdown();
  }

  @Override
  public Object onValue_2(Object value) {
    return AIFeaturesController.RuntimeAIFeatures.b((Void) value);
  }
}
