/*
 * Java forms of the coroutine builders async, launch, runBlocking and withContext. Each builder
 * merges the caller's context with the scope or current context, creates the coroutine object that
 * fits the start mode or dispatch case, and starts block in it. runBlocking then pumps an event
 * loop on the calling thread until the coroutine completes. withContext returns either the block's
 * result directly or COROUTINE_SUSPENDED. runBlocking and withContext rethrow failures through
 * rethrowUnchecked, so checked throwables leave without being declared.
 */
package unnamed;


import kotlinx.coroutines.intrinsics.CancellableKt;
import kotlinx.coroutines.CompletedExceptionally;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.DeferredCoroutine;
import kotlinx.coroutines.DispatchedCoroutine;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.EventLoop;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.ThreadLocalEventLoop;
import kotlinx.coroutines.intrinsics.UndispatchedKt;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.locks.LockSupport;

public final class CoroutineBuildersKt {
    /**
     * Always uses an empty extra context and DEFAULT start, so isLazy is false and an eager
     * DeferredCoroutine is created and started at once.
     */
    public static DeferredCoroutine async(CoroutineScope coroutineScope, Function2 function2) {
        EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.INSTANCE;
        CoroutineStart coroutineStart = CoroutineStart.DEFAULT;
        CoroutineContext context = CoroutineContextsKt.newCoroutineContext(coroutineScope, emptyCoroutineContext);
        DeferredCoroutine coroutine = coroutineStart.isLazy() ? new CoroutineRunner(context, function2) : new DeferredCoroutine(context, true);
        coroutineStart.invoke(function2, coroutine, coroutine);
        return coroutine;
    }

    /**
     * defaultsMask follows the Kotlin default-argument convention. Bit 1 replaces coroutineContext
     * with the empty context and bit 2 replaces coroutineStart with DEFAULT, so mask 3 ignores
     * both passed values.
     */
    public static Job launch(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, Function2 function2, int defaultsMask) {
        if ((defaultsMask & 1) != 0) {
            coroutineContext = EmptyCoroutineContext.INSTANCE;
        }
        if ((defaultsMask & 2) != 0) {
            coroutineStart = CoroutineStart.DEFAULT;
        }
        CoroutineContext context = CoroutineContextsKt.newCoroutineContext(coroutineScope, coroutineContext);
        // A lazy start mode selects LazyJob, which is given function2; every other mode selects
        // Job, and invoke starts it right away.
        Job job = coroutineStart.isLazy() ? new LazyJob(context, function2) : new Job(context, true);
        coroutineStart.invoke(function2, job, job);
        return job;
    }

    /**
     * Blocks the calling thread until block completes, then returns its value or throws its
     * failure. Interrupting the thread cancels the coroutine rather than ending the wait, so the
     * call still returns only after completion.
     */
    public static final <T> T runBlocking(CoroutineContext coroutineContext,
            Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block)
            throws InterruptedException {
        try {
            Thread thread = Thread.currentThread();
            ContinuationInterceptor.Key interceptorKey = ContinuationInterceptor.Key.INSTANCE;
            EventLoop eventLoop;
            CoroutineContext context;
            // When the given context has no interceptor, this thread's event loop is added so the
            // coroutine is dispatched onto this same thread. That event loop is also the one the
            // wait loop below processes.
            if (coroutineContext.get(interceptorKey) == null) {
                eventLoop = ThreadLocalEventLoop.getEventLoop();
                CoroutineContext withEventLoop = coroutineContext.plus(eventLoop);
                context = CoroutineContextsKt.foldCopies(EmptyCoroutineContext.INSTANCE, withEventLoop, true);
                DefaultDispatcher defaultDispatcher = Dispatchers.DEFAULT;
                // Dispatchers.DEFAULT is added only when nothing in the folded context intercepts.
                // In this branch the event loop added above already does.
                if (context != defaultDispatcher && context.get(interceptorKey) == null) {
                    context = context.plus(defaultDispatcher);
                }
            } else {
                // With a caller-supplied interceptor the coroutine runs there. eventLoopRef may
                // hold no loop for this thread, and then the wait loop only parks.
                eventLoop = ThreadLocalEventLoop.eventLoopRef.get();
                context = CoroutineContextsKt.foldCopies(EmptyCoroutineContext.INSTANCE, coroutineContext, true);
                DefaultDispatcher defaultDispatcher = Dispatchers.DEFAULT;
                if (context != defaultDispatcher && context.get(interceptorKey) == null) {
                    context = context.plus(defaultDispatcher);
                }
            }
            BlockingCoroutine coroutine = new BlockingCoroutine<>(context, thread, eventLoop);
            CoroutineStart.DEFAULT.invoke(block, coroutine, coroutine);
            EventLoop blockingEventLoop = coroutine.eventLoop;
            // The use count is raised before the loop and lowered in the finally block, so the
            // pair stays balanced even when the loop throws.
            if (blockingEventLoop != null) {
                int useCountFlags = EventLoop.useCountFlags;
                blockingEventLoop.incrementUseCount(false);
            }
            try {
                // 在当前线程处理事件，直到协程完成
                while (true) {
                    // processNextEvent returns how long the thread may park before the next queued
                    // event is due. With no event loop the thread parks with no deadline until it
                    // is unparked.
                    long parkNanos = blockingEventLoop != null ? blockingEventLoop.processNextEvent() : Long.MAX_VALUE;
                    // Completion is checked after processing and before parking, so a coroutine
                    // finished by the last event never leads to a park.
                    if (coroutine.isCompleted()) {
                        break;
                    }
                    LockSupport.parkNanos(coroutine, parkNanos);
                    // Thread.interrupted clears the flag, so each interrupt requests cancellation
                    // once. The loop keeps running until the coroutine reaches its completed
                    // state.
                    if (Thread.interrupted()) {
                        coroutine.cancelCoroutine(new InterruptedException());
                    }
                }
            } finally {
                if (blockingEventLoop != null) {
                    int useCountFlags = EventLoop.useCountFlags;
                    blockingEventLoop.decrementUseCount(false);
                }
            }
            // The final state is either the block's value or a CompletedExceptionally, whose cause
            // is thrown to the caller.
            Object state = JobStates.unboxState(JobSupport.stateUpdater.get(coroutine));
            CompletedExceptionally completedExceptionally;
            if (state instanceof CompletedExceptionally) {
                completedExceptionally = (CompletedExceptionally) state;
            } else {
                completedExceptionally = null;
            }
            if (completedExceptionally != null) {
                throw completedExceptionally.cause;
            }
            return (T) state;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Runs block with coroutineContext merged into the caller's context. It returns the block's
     * result, or COROUTINE_SUSPENDED when the continuation will be resumed later.
     */
    public static final <T> Object withContext(CoroutineContext coroutineContext,
            Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block,
            Continuation<? super T> continuation) {
        try {
            CoroutineContext context = continuation.getContext();
            CoroutineContext newContext;
            // The fold with CopyableElementCheck decides whether coroutineContext holds elements
            // that need copying. If not, a plain plus is enough; otherwise foldCopies merges them.
            if (!(Boolean) coroutineContext.fold(Boolean.FALSE, new CopyableElementCheck())) {
                newContext = context.plus(coroutineContext);
            } else {
                newContext = CoroutineContextsKt.foldCopies(context, coroutineContext, false);
            }
            // Throws at once if the job of the merged context is already cancelled, before any
            // coroutine is created.
            JobKt.ensureActive(newContext);
            Object result;
            // When the context is identical, the block starts undispatched on this thread inside a
            // ScopeCoroutine, with no dispatch and no thread-context switch.
            if (newContext == context) {
                ScopeCoroutine scopeCoroutine = new ScopeCoroutine<>(continuation, newContext);
                result = UndispatchedKt.startUndispatchedOrReturn(scopeCoroutine, true, scopeCoroutine, block);
            } else {
                ContinuationInterceptor.Key interceptorKey = ContinuationInterceptor.Key.INSTANCE;
                // A different interceptor means the block must be dispatched. The decision field
                // then settles whether it finished synchronously or this call suspends.
                if (!Objects2.equal(newContext.get(interceptorKey), context.get(interceptorKey))) {
                    DispatchedCoroutine dispatchedCoroutine = new DispatchedCoroutine<>(continuation, newContext);
                    CancellableKt.startCoroutineCancellable(block, dispatchedCoroutine, dispatchedCoroutine);
                    AtomicIntegerFieldUpdater decisionUpdater = DispatchedCoroutine.decisionUpdater;
                    // 0: 未决定，1: 已挂起，2: 已完成
                    do {
                        int decision = decisionUpdater.get(dispatchedCoroutine);
                        if (decision != 0) {
                            if (decision == 2) {
                                result = JobStates.unboxState(JobSupport.stateUpdater.get(dispatchedCoroutine));
                                if (result instanceof CompletedExceptionally) {
                                    throw ((CompletedExceptionally) result).cause;
                                }
                                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                                return result;
                            }
                            Checks.illegalState("Already suspended");
                            return null;
                        }
                    } while (!decisionUpdater.compareAndSet(dispatchedCoroutine, 0, 1));
                    result = CoroutineSingletons.COROUTINE_SUSPENDED;
                } else {
                    // Same interceptor but other context elements: the block starts undispatched
                    // here. Its thread-context elements are installed for the run and restored in
                    // the finally block, even on failure.
                    UndispatchedCoroutine undispatchedCoroutine = new UndispatchedCoroutine<>(continuation, newContext);
                    CoroutineContext undispatchedContext = undispatchedCoroutine.context;
                    Object oldState = ThreadContextKt.updateThreadContext(undispatchedContext, null);
                    try {
                        result = UndispatchedKt.startUndispatchedOrReturn(undispatchedCoroutine, true, undispatchedCoroutine, block);
                    } finally {
                        ThreadContextKt.restoreThreadContext(undispatchedContext, oldState);
                    }
                }
            }
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            return result;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Casts the throwable to an erased type parameter, so Java's checked-exception rule does not
     * apply when it is thrown. The return type only lets callers write throw
     * rethrowUnchecked(...).
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
        throw (T) e;
    }
}
