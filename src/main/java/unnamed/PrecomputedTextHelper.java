/*
 * Calls build on the given builder and discards the resulting Params.
 */
package unnamed;

import android.text.PrecomputedText;

public final class PrecomputedTextHelper {
   public static void buildParams(PrecomputedText.Params.Builder builder) {
      builder.build();
   }
}
