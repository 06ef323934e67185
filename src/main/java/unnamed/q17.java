/*
 * Wraps a p11 delegate with a different k21 context: resumeWith forwards results unchanged,
 * getContext returns the given context, and getCallerFrame exposes the delegate only when it is a
 * z21.
 */
package unnamed;

public final class q17<T> implements p11<T>, z21 {
    public final p11<T> a;
    public final k21 b;

    public q17(p11<? super T> delegate, k21 context) {
        this.a = (p11<T>) delegate;
        this.b = context;
    }

    @Override
    public final z21 getCallerFrame() {
        p11<T> delegate = this.a;
        if (delegate instanceof z21) {
            return (z21) delegate;
        }
        return null;
    }

    @Override
    public final k21 getContext() {
        return b;
    }

    @Override
    public final void resumeWith(Object result) {
        a.resumeWith(result);
    }
}
