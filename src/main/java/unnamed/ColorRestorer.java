/*
 * Turns a saved value back into a Compose Color. Boolean.FALSE gives Color.Unspecified, and an
 * Integer becomes a packed color, which reverses ColorSaver.
 */
package unnamed;


import androidx.compose.ui.graphics.Color;
import kotlin.jvm.functions.Function1;
public final class ColorRestorer implements Function1 {
    public static final ColorRestorer INSTANCE = new ColorRestorer();

    @Override
    public final Object invoke(Object value) {
        if (Objects2.areEqual(value, Boolean.FALSE)) {
            long j = Color.Unspecified;
            return new Color(j);
        }
        value.getClass();
        // The int lands in the upper 32 bits and the lower 32 bits stay zero; a value that is not
        // an Integer fails the cast.
        long packed = (long) ((Integer) value).intValue() << 32;
        return new Color(packed);
    }
}
