/*
 * Pairs a p11 completion with a k21 context and lazily builds the intercepted form of itself.
 * intercepted asks the context's r11 element to wrap this object and caches the wrapper;
 * releaseIntercepted hands a distinct cached wrapper to that element's a0, then stores du0.a in
 * the field.
 */
package unnamed;

public abstract class q11 extends vt {
    private transient p11<Object> intercepted;
    private final k21 _context;

    public q11(p11<Object> completion, k21 context) {
        super(completion);
        _context = context;
    }

    public q11(p11<Object> completion) {
        // Without an explicit context the completion's is used; a null completion gives a null
        // context.
        this(completion, completion != null ? completion.getContext() : null);
    }

    @Override
    public k21 getContext() {
        return _context;
    }

    public final p11<Object> intercepted() {
        p11 intercepted = this.intercepted;
        // Computed once; with no r11 element in the context, the object itself is cached.
        if (intercepted == null) {
            r11 interceptor = getContext().get(r11.a.a);
            if (interceptor != null) {
                intercepted = interceptor.E(this);
            } else {
                intercepted = this;
            }
            this.intercepted = intercepted;
        }
        return intercepted;
    }

    @Override
    public void releaseIntercepted() {
        p11<Object> intercepted = this.intercepted;
        if (intercepted != null && intercepted != this) {
            k21.a element = getContext().get(r11.a.a);
            ((r11) element).a0(intercepted);
        }
        this.intercepted = du0.a;
    }
}
