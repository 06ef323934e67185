/*
 * Exposes FilePrompt.b as an IntFunction and returns its result for each int.
 */
package unnamed;

import java.util.function.IntFunction;

import org.mozilla.geckoview.GeckoSession;

public final class FilePromptFactory implements IntFunction {
  @Override
  public final Object apply(int value) {
    return GeckoSession.PromptDelegate.FilePrompt.b(value);
  }
}
