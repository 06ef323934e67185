/*
 * Saves a Compose Color for later restoring. The unspecified color, packed value 16, is saved as
 * Boolean.FALSE and any other color as its ARGB int from ColorKt.toArgb, which ColorRestorer maps
 * back.
 */
package unnamed;


import androidx.compose.ui.graphics.Color;
import kotlin.jvm.functions.Function2;
public final class ColorSaver implements Function2 {
    public static final ColorSaver INSTANCE = new ColorSaver();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaverScope scope = (SaverScope) obj;
        long j = ((Color) obj2).value;
        // 16 is the packed value of an unspecified color
        if (j == 16L) {
            return Boolean.FALSE;
        }
        return ColorKt.toArgb(j);
    }
}
