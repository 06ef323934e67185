/*
 * A continuation that also reports an arity fixed at construction; with no completion attached,
 * its text form comes from LambdaRenderer rather than the superclass.
 */
package unnamed;

public abstract class ArityContinuation extends SuspendContinuation2 implements ArityFunction<Object> {
    private final int arity;

    public ArityContinuation(int i, ContinuationLink<Object> continuation) {
        super(continuation);
        this.arity = i;
    }

    /**
     * Builds an instance with no completion, so toString takes the rendered branch.
     */
    public ArityContinuation(int i) {
        this(i, null);
    }

    @Override // unnamed.ArityFunction
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        if (getCompletion() == null) {
            ReflectionAccess.factory.getClass();
            String a = LambdaRenderer.render(this);
            return a;
        }
        String toString = super.toString();
        return toString;
    }
}
