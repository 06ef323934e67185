/*
 * Kotlin Function1 that casts its argument to String and wraps it in NonNullString. A null
 * argument fails in requireNonNull, and a non-String fails the cast.
 */
package unnamed;

import java.util.Objects;
import kotlin.jvm.functions.Function1;

public final class StringWrapperFunction implements Function1 {
    @Override
    public final Object invoke(Object value) {
        String string;
        if (value != null) {
            string = (String) value;
        } else {
            string = null;
        }
        return new NonNullString(Objects.requireNonNull(string));
    }
}
