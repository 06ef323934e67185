/*
 * Coroutine that saves a thread-context value in a ThreadLocal and puts it back through jh7.a when
 * it completes or when q0 runs. Its context gains the eu7.a_4 marker if the marker is missing. On
 * completion, r restores any saved state, resumes the outer continuation in its own context, and
 * then restores the previous value, unless another such coroutine found by o21.c still holds saved
 * state of its own.
 */
package unnamed;

public final class UndispatchedCoroutine<T> extends zg6<T> {
    public final ThreadLocal<w95<k21, Object>> threadState;
    private volatile boolean threadLocalIsSet;

    public UndispatchedCoroutine(p11 continuation, k21 context) {
        eu7 marker = eu7.a_4;
        super(continuation, context.get(marker) == null ? context.plus(marker) : context);
        this.threadState = new ThreadLocal<>();
        // With a q21 element under r11.a.a, nothing is saved, so restoreThreadLocal does nothing.
        if (continuation.getContext().get(r11.a.a) instanceof q21) {
            return;
        }
        Object oldValue = jh7.c(context, null);
        jh7.a(context, oldValue);
        saveThreadLocal(context, oldValue);
    }

    @Override
    public final void q0() {
        restoreThreadLocal();
    }

    @Override
    public final void r(Object result) {
        restoreThreadLocal();
        Object value = gu0.a(result);
        p11<T> continuation = this.d;
        k21 context = continuation.getContext();
        UndispatchedCoroutine undispatched = null;
        Object oldValue = jh7.c(context, null);
        if (oldValue != jh7.a) {
            undispatched = o21.c(continuation, context, oldValue);
        }
        try {
            continuation.resumeWith(value);
            xu7 unit = xu7.a;
        } catch (Throwable e) {
            if (undispatched == null || undispatched.isThreadLocalCleared()) {
                jh7.a(context, oldValue);
            }
            throw e;
        }
        if (undispatched != null && !undispatched.isThreadLocalCleared()) {
            return;
        }
        jh7.a(context, oldValue);
    }

    public final boolean isThreadLocalCleared() {
        // Also clears this thread's entry: with the flag set and state stored it returns true, and
        // a second call then returns false.
        boolean notSet = threadLocalIsSet && threadState.get() == null;
        threadState.remove();
        return !notSet;
    }

    public final void restoreThreadLocal() {
        if (threadLocalIsSet) {
            w95<k21, Object> state = threadState.get();
            if (state != null) {
                jh7.a(state.component1(), state.component2());
            }
            threadState.remove();
        }
    }

    public final void saveThreadLocal(k21 context, Object value) {
        threadLocalIsSet = true;
        threadState.set(new w95<>(context, value));
    }
}
