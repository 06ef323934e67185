/*
 * Casts its argument to String and wraps it in a ResultHolder; null or a non-String throws.
 */
package unnamed;

import java.util.Objects;

public final class StringWrapperFunction2 implements ls2 {
    @Override
    public final Object invoke(Object p0) {
        Object obj = p0;
        if (!(obj != null)) {
            obj = null;
        }
        return new ResultHolder(Objects.requireNonNull((String) obj));
    }
}
