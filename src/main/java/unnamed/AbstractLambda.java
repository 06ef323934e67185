/*
 * Base class for function objects that pair a fixed arity with a continuation passed to
 * ContinuationBase.
 */
package unnamed;

public abstract class AbstractLambda extends ContinuationBase implements ArityFunction<Object> {
    private final int arity;

    public AbstractLambda(int arity) {
        this(arity, null);
    }

    public AbstractLambda(int arity, Continuation<Object> continuation) {
        super(continuation);
        this.arity = arity;
    }

    @Override // unnamed.ArityFunction
    public int getArity() {
        return this.arity;
    }

    public String toString() {
        // With no completion, the text comes from LambdaRenderer; otherwise the inherited text is
        // used. The getClass() call throws NullPointerException if the factory field is null.
        if (getCompletion() == null) {
            ReflectionHolder.factory.getClass();
            return LambdaRenderer.render(this);
        }
        return super.toString();
    }
}
