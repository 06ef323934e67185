package unnamed;

/**
 * Ignores the first argument apart from the cast and returns the second holder's value.
 */
public final class ValueSelector implements FoldFunction {

    @Override
    public final Object invoke(Object first, Object second) {
        ResultItem item = (ResultItem) first;
        return ((ResultHolder) second).value;
    }
}
