package unnamed;

/**
 * Appends every element it is given to result and always returns true.
 */
public final class ResultCollector extends LambdaBase<Boolean> implements Function1<CoroutineContextElement.ContextElement, Boolean> {
    final NodeVector<CoroutineContextElement.ContextElement> result;

    public ResultCollector(NodeVector<CoroutineContextElement.ContextElement> nodeVector) {
        super(1);
        this.result = nodeVector;
    }

    @Override
    public final Boolean invoke(CoroutineContextElement.ContextElement element) {
        this.result.add(element);
        return true;
    }
}
