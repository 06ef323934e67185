package unnamed;


import kotlinx.coroutines.CancellableContinuationImpl;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.Unconfined;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class CoroutineDispatcher2 extends JobSupport implements ContinuationInterceptor {
    public static final Key Key;

    public void dispatchYield(CoroutineContext coroutineContext, Runnable runnable) {
        DispatchedKt.dispatchYieldHelper(this, coroutineContext, runnable);
    }

    @Override
    public final <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        // Throws NullPointerException for a null key.
        key.getClass();
        if (!(key instanceof AbstractContextKey)) {
            // A non-polymorphic key matches only the ContinuationInterceptor key.
            if (ContinuationInterceptor.Key.INSTANCE == key) {
                return (E) this;
            }
            return null;
        }
        AbstractContextKey abstractContextKey = (AbstractContextKey) key;
        CoroutineContext.Key<?> key2 = this.key;
        // A polymorphic key matches when it is this element's key or its base key is this key;
        // safeCast then decides whether this dispatcher is of the key's type.
        if (key2 != abstractContextKey && abstractContextKey.key != key2) {
            return null;
        }
        E e = (E) abstractContextKey.safeCast.invoke(this);
        if (e != null) {
            return (E) e;
        }
        return null;
    }

    @Override
    public final void releaseInterceptedContinuation(Continuation<?> continuation) {
        continuation.getClass();
        DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) continuation;
        AtomicReferenceFieldUpdater updater = DispatchedContinuation.updater;
        // Wait until the continuation is no longer claimed for reuse.
        while (updater.get(dispatchedContinuation) == DispatchedKt.REUSABLE_CLAIMED) {
        }
        // Re-read after the spin so the state is no longer the claimed marker. Only a
        // CancellableContinuationImpl is detached.
        Object obj = updater.get(dispatchedContinuation);
        CancellableContinuationImpl cancellableContinuationImpl = obj instanceof CancellableContinuationImpl ? (CancellableContinuationImpl) obj : null;
        if (cancellableContinuationImpl != null) {
            cancellableContinuationImpl.detachChild();
        }
    }

    public abstract void dispatch(CoroutineContext coroutineContext, Runnable runnable);

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        key.getClass();
        if (!(key instanceof AbstractContextKey)) {
            if (ContinuationInterceptor.Key.INSTANCE == key) {
                return EmptyCoroutineContext.INSTANCE;
            }
            return this;
        }
        AbstractContextKey abstractContextKey = (AbstractContextKey) key;
        CoroutineContext.Key<?> key2 = this.key;
        // Mirrors get: the dispatcher removes itself only where get would return it.
        if ((key2 == abstractContextKey || abstractContextKey.key == key2) && ((CoroutineContext.Element) abstractContextKey.safeCast.invoke(this)) != null) {
            return EmptyCoroutineContext.INSTANCE;
        }
        return this;
    }

    public boolean isDispatchNeeded(CoroutineContext coroutineContext) {
        // Unconfined never requires dispatch; every other dispatcher always does.
        return this instanceof Unconfined ? false : true;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + ToastUtils.identityHex(this);
    }

    @Override
    public final DispatchedContinuation interceptContinuation(ContinuationImpl continuationImpl) {
        return new DispatchedContinuation(this, continuationImpl);
    }

    public CoroutineDispatcher2 limitedParallelism(int i) {
        // The count is validated before a LimitedDispatcher wraps this dispatcher.
        ConcurrentUtils.checkParallelism(i);
        return new LimitedDispatcher(this, i);
    }

    static {
        DefaultDispatcher safeCast = new DefaultDispatcher();
        ContinuationInterceptor.Key baseKey = ContinuationInterceptor.Key.INSTANCE;
        Key = new Key(baseKey, safeCast);
    }

    public CoroutineDispatcher2() {
        // Every dispatcher is stored in a context under the ContinuationInterceptor key.
        super(ContinuationInterceptor.Key.INSTANCE);
    }

    public static final class Key extends AbstractContextKey<ContinuationInterceptor, CoroutineDispatcher2> {
        public Key(CoroutineContext.Key baseKey, Function1 safeCast) {
            super(baseKey, safeCast);
        }
    }
}
