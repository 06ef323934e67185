package unnamed;

public final class ContextElementJoiner extends LambdaBase<String> implements FoldFunction<String, CoroutineContextElement.ContextElement, String> {
    public static final ContextElementJoiner INSTANCE = new ContextElementJoiner();

    public ContextElementJoiner() {
        super(2);
    }

    @Override
    public final String invoke(String str, CoroutineContextElement.ContextElement contextElement) {
        String str2 = str;
        CoroutineContextElement.ContextElement contextElement2 = contextElement;
        // The first element is written without a separator and later ones follow ", ", so "a"
        // becomes "a, b".
        if (str2.length() == 0) {
            return contextElement2.toString();
        }
        return str2 + ", " + contextElement2;
    }
}
