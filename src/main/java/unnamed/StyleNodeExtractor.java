package unnamed;

public final class StyleNodeExtractor
        implements FoldFunction {
    @Override
    public final Object invoke(Object first, Object second) {
        // Ignores the first argument; the second must be a StyleValue.
        return ((StyleValue) second).value;
    }
}
