/*
 * Wraps one Font in a new FontFamily.Builder, leaving further fonts and the build step to the
 * caller.
 */
package unnamed;

import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;

public final class FontFamilyHelper {
  public static FontFamily.Builder builderFor(Font font) {
    return new FontFamily.Builder(font);
  }
}
