/*
 * Base for coroutine dispatchers. interceptContinuation wraps each continuation in a
 * DispatchedContinuation bound to this dispatcher, dispatch runs it, and
 * releaseInterceptedContinuation is the cleanup step afterwards. get and minusKey let the
 * dispatcher be found in, or removed from, a context under ContinuationInterceptor.Key or the
 * polymorphic Key. awaitResult re-dispatches the caller as a yield point.
 */
package unnamed;


import kotlinx.coroutines.CancellableContinuationImpl;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.Unconfined;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class CoroutineDispatcher2 extends JobSupport implements ContinuationInterceptor {
    /**
     * Polymorphic key based on ContinuationInterceptor.Key, so a lookup with it can match any
     * dispatcher its cast function accepts.
     */
    public static final Key Key;

    /**
     * Returns COROUTINE_SUSPENDED when the continuation was handed off to be resumed later, and
     * Unit otherwise. Any result that is not suspended collapses to Unit at the end.
     */
    public static final Object awaitResult(SuspendContinuation2 continuation) throws Throwable {
        CoroutineContext context = continuation.getContext();
        CoroutineDispatchers.ensureActive(context);
        Continuation intercepted = IntrinsicsUtils.intercepted(continuation);
        DispatchedContinuation dispatchedContinuation;
        if (intercepted instanceof DispatchedContinuation) {
            dispatchedContinuation = (DispatchedContinuation) intercepted;
        } else {
            dispatchedContinuation = null;
        }
        Object result;
        // A continuation that was not intercepted into a DispatchedContinuation has no dispatcher
        // to yield to, so it just continues with Unit.
        if (dispatchedContinuation == null) {
            result = Unit.INSTANCE;
        } else {
            CoroutineDispatcher2 coroutineDispatcher2 = dispatchedContinuation.dispatcher;
            // When dispatch is needed, the continuation is set to resume with Unit in mode 1
            // through a normal dispatch, and the caller suspends.
            if (DispatchChecks.isDispatchNeeded(coroutineDispatcher2, context)) {
                dispatchedContinuation._state = Unit.INSTANCE;
                dispatchedContinuation.resumeMode = 1;
                coroutineDispatcher2.dispatch(context, dispatchedContinuation);
                result = CoroutineIntrinsics.COROUTINE_SUSPENDED;
            } else {
                // Otherwise the dispatch carries a YieldContext. Only a dispatcher that sets
                // dispatcherWasUnconfined leaves the run to the caller; in every other case it has
                // taken the work, and the caller suspends.
                YieldContext yieldContext = new YieldContext();
                CoroutineContext coroutineContextPlus = context.plus(yieldContext);
                Unit unit = Unit.INSTANCE;
                dispatchedContinuation._state = unit;
                dispatchedContinuation.resumeMode = 1;
                coroutineDispatcher2.dispatch(coroutineContextPlus, dispatchedContinuation);
                if (yieldContext.dispatcherWasUnconfined) {
                    EventLoopBase workQueue = EventLoops.current();
                    ArrayDeque queue = workQueue.unconfinedQueue;
                    // When the current event loop's unconfined queue is empty or absent, there is
                    // nothing to yield to, so the method returns Unit at once.
                    if (queue != null ? !queue.isEmpty() : false) {
                        // At a use count of 4294967296 (2^32) or more, the continuation is queued
                        // with dispatchUnconfined instead of being run inline.
                        if (workQueue.useCount >= 4294967296L) {
                            dispatchedContinuation._state = unit;
                            dispatchedContinuation.resumeMode = 1;
                            workQueue.dispatchUnconfined(dispatchedContinuation);
                            result = CoroutineIntrinsics.COROUTINE_SUSPENDED;
                        } else {
                            // The use count is raised around the inline run and lowered on every
                            // exit path, including when handleFatalException itself throws. The
                            // loop drains queued unconfined events until processUnconfinedEvent
                            // returns false.
                            workQueue.incrementUseCount(true);
                            try {
                                dispatchedContinuation.run();
                                while (workQueue.processUnconfinedEvent()) {
                                }
                            } catch (Throwable th) {
                                try {
                                    dispatchedContinuation.handleFatalException(th);
                                } catch (Throwable th2) {
                                    workQueue.decrementUseCount(true);
                                    throw th2;
                                }
                            }
                            workQueue.decrementUseCount(true);
                            result = Unit.INSTANCE;
                        }
                    } else {
                        result = Unit.INSTANCE;
                    }
                } else {
                    result = CoroutineIntrinsics.COROUTINE_SUSPENDED;
                }
            }
        }
        if (result == CoroutineIntrinsics.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public void dispatchYield(CoroutineContext coroutineContext, Runnable runnable) {
        DispatchedKt.dispatchYieldHelper(this, coroutineContext, runnable);
    }

    @Override
    public final <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        // getClass() throws NullPointerException on a null key before any lookup.
        key.getClass();
        // A plain key matches only ContinuationInterceptor.Key. A polymorphic key must be this
        // element's key or have it as its base, and its safeCast then decides whether this
        // dispatcher is returned.
        if (!(key instanceof AbstractContextKey)) {
            if (ContinuationInterceptor.Key.INSTANCE == key) {
                return (E) this;
            }
            return null;
        }
        AbstractContextKey abstractContextKey = (AbstractContextKey) key;
        CoroutineContext.Key<?> key2 = this.key;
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
        // Only DispatchedContinuation instances are accepted; anything else fails the cast.
        continuation.getClass();
        DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) continuation;
        AtomicReferenceFieldUpdater updater = DispatchedContinuation.updater;
        // Wait until the continuation is no longer claimed for reuse.
        while (updater.get(dispatchedContinuation) == DispatchedKt.REUSABLE_CLAIMED) {
        }
        // Once the claim clears, a CancellableContinuationImpl left in the state has detachChild
        // called on it.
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
        if ((key2 == abstractContextKey || abstractContextKey.key == key2) && ((CoroutineContext.Element) abstractContextKey.safeCast.invoke(this)) != null) {
            return EmptyCoroutineContext.INSTANCE;
        }
        return this;
    }

    /**
     * Only Unconfined dispatchers report false; subclasses can override this.
     */
    public boolean isDispatchNeeded(CoroutineContext coroutineContext) {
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
        ConcurrentUtils.checkParallelism(i);
        return new LimitedDispatcher(this, i);
    }

    static {
        // The polymorphic Key uses a DefaultDispatcher instance as its cast function and
        // ContinuationInterceptor.Key as its base.
        DefaultDispatcher safeCast = new DefaultDispatcher();
        ContinuationInterceptor.Key baseKey = ContinuationInterceptor.Key.INSTANCE;
        Key = new Key(baseKey, safeCast);
    }

    public CoroutineDispatcher2() {
        super(ContinuationInterceptor.Key.INSTANCE);
    }

    public static final class Key extends AbstractContextKey<ContinuationInterceptor, CoroutineDispatcher2> {
        public Key(CoroutineContext.Key baseKey, Function1 safeCast) {
            super(baseKey, safeCast);
        }
    }
}
