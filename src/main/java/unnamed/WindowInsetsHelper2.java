/*
 * A thin wrapper that passes an insets type mask and insets to WindowInsets.Builder.setInsets.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class WindowInsetsHelper2 {
   public static void setBuilderInsets(WindowInsets.Builder builder, int i, Insets insets) {
      builder.setInsets(i, insets);
   }
}
