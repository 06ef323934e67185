package unnamed;

/**
 * Ignores the first argument and returns the second argument's style.
 */
public final class FieldSelectorFunction implements FoldFunction {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FontStyle) obj2).style;
    }
}
