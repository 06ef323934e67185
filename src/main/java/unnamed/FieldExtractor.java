package unnamed;

public final class FieldExtractor implements FoldFunction {
    @Override
    public final Object invoke(Object acc, Object el) {
        ResultItem input = (ResultItem) acc;
        // acc is only cast. A non-ResultItem acc throws ClassCastException.
        return ((NonNullString) el).value;
    }
}
