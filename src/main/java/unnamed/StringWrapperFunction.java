package unnamed;

import java.util.Objects;

public final class StringWrapperFunction implements UnaryFunction {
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
