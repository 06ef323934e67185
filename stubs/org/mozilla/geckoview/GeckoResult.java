// Stand-in for GeckoView (the page engine, not rebuilt): GeckoResult, the engine's promise type.
package org.mozilla.geckoview;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

/**
 * A value that completes later with a value or an exception. Listeners run on the looper of the
 * thread that created the result, or of the thread that completed it when the creating thread had
 * none; with no looper at all they run directly on the completing thread.
 */
public class GeckoResult<T> {
    public static final GeckoResult<AllowOrDeny> ALLOW = GeckoResult.fromValue(AllowOrDeny.ALLOW);
    public static final GeckoResult<AllowOrDeny> DENY = GeckoResult.fromValue(AllowOrDeny.DENY);

    public interface Consumer<T> {
        void accept(T t);
    }

    public interface OnValueListener<T, U> {
        GeckoResult<U> onValue(T value) throws Throwable;
    }

    public interface OnExceptionListener<V> {
        GeckoResult<V> onException(Throwable exception) throws Throwable;
    }

    public interface OnValueMapper<T, U> {
        U onValue(T value) throws Throwable;
    }

    public interface OnExceptionMapper {
        Throwable onException(Throwable exception) throws Throwable;
    }

    public interface CancellationDelegate {
        default GeckoResult<Boolean> cancel() {
            return GeckoResult.fromValue(false);
        }
    }

    public static final class UncaughtException extends RuntimeException {
        public UncaughtException(final Throwable cause) {
            super(cause);
        }
    }

    private Handler mHandler;
    private boolean mComplete;
    private T mValue;
    private Throwable mException;
    private final List<Runnable> mWaiting = new ArrayList<>();
    private CancellationDelegate mCancellationDelegate;
    private GeckoResult<?> mParent;

    public GeckoResult() {
        final Looper looper = Looper.myLooper();
        mHandler = looper != null ? new Handler(looper) : null;
    }

    public GeckoResult(final Handler handler) {
        mHandler = handler;
    }

    public GeckoResult(final GeckoResult<T> from) {
        this();
        completeFrom(from);
    }

    public static <U> GeckoResult<U> fromValue(final U value) {
        final GeckoResult<U> result = new GeckoResult<>();
        result.complete(value);
        return result;
    }

    public static <T> GeckoResult<T> fromException(final Throwable error) {
        final GeckoResult<T> result = new GeckoResult<>();
        result.completeExceptionally(error);
        return result;
    }

    public static GeckoResult<AllowOrDeny> allow() {
        return GeckoResult.fromValue(AllowOrDeny.ALLOW);
    }

    public static GeckoResult<AllowOrDeny> deny() {
        return GeckoResult.fromValue(AllowOrDeny.DENY);
    }

    /** Completes when every given result has completed, with their values in order. */
    @SafeVarargs
    public static <V> GeckoResult<List<V>> allOf(final GeckoResult<V>... results) {
        final List<GeckoResult<V>> list = new ArrayList<>();
        if (results != null) {
            for (final GeckoResult<V> r : results) list.add(r);
        }
        return allOf(list);
    }

    public static <V> GeckoResult<List<V>> allOf(final List<GeckoResult<V>> results) {
        final GeckoResult<List<V>> all = new GeckoResult<>();
        final List<V> values = new ArrayList<>();
        if (results == null || results.isEmpty()) {
            all.complete(values);
            return all;
        }
        final int[] left = {results.size()};
        for (int i = 0; i < results.size(); i++) values.add(null);
        for (int i = 0; i < results.size(); i++) {
            final int index = i;
            results.get(i).addWaiter(() -> {
                final GeckoResult<V> r = results.get(index);
                synchronized (all) {
                    if (all.mComplete) return;
                    if (r.mException != null) {
                        all.completeExceptionally(r.mException);
                        return;
                    }
                    values.set(index, r.mValue);
                    if (--left[0] == 0) all.complete(values);
                }
            });
        }
        return all;
    }

    public Looper getLooper() {
        return mHandler != null ? mHandler.getLooper() : null;
    }

    /** Returns a result that completes like this one but runs its listeners on the given handler. */
    public GeckoResult<T> withHandler(final Handler handler) {
        final GeckoResult<T> result = new GeckoResult<>(handler);
        result.completeFrom(this);
        return result;
    }

    public synchronized void complete(final T value) {
        if (mComplete) {
            throw new IllegalStateException("result is already complete");
        }
        mValue = value;
        mComplete = true;
        dispatch();
    }

    public synchronized void completeExceptionally(final Throwable exception) {
        if (mComplete) {
            throw new IllegalStateException("result is already complete");
        }
        if (exception == null) {
            throw new IllegalArgumentException("exception must not be null");
        }
        mException = exception;
        mComplete = true;
        dispatch();
    }

    /** Completes this result with the outcome of another one, once that completes. */
    public void completeFrom(final GeckoResult<T> other) {
        if (other == null) {
            complete(null);
            return;
        }
        mParent = other;
        other.addWaiter(() -> {
            if (other.mException != null) {
                completeExceptionally(other.mException);
            } else {
                complete(other.mValue);
            }
        });
    }

    public synchronized boolean isComplete() {
        return mComplete;
    }

    private void dispatch() {
        if (mHandler == null) {
            final Looper looper = Looper.myLooper();
            if (looper != null) mHandler = new Handler(looper);
        }
        final List<Runnable> waiting = new ArrayList<>(mWaiting);
        mWaiting.clear();
        for (final Runnable r : waiting) post(r);
        notifyAll();
    }

    private void post(final Runnable r) {
        if (mHandler != null) {
            mHandler.post(r);
        } else {
            r.run();
        }
    }

    private synchronized void addWaiter(final Runnable r) {
        if (mComplete) {
            post(r);
        } else {
            mWaiting.add(r);
        }
    }

    private <U> GeckoResult<U> newChild() {
        final GeckoResult<U> child = new GeckoResult<>(mHandler);
        child.mParent = this;
        return child;
    }

    public <U> GeckoResult<U> then(final OnValueListener<T, U> valueListener) {
        return then(valueListener, null);
    }

    public <U> GeckoResult<U> then(final OnValueListener<T, U> valueListener,
                                   final OnExceptionListener<U> exceptionListener) {
        final GeckoResult<U> child = newChild();
        addWaiter(() -> {
            try {
                final GeckoResult<U> next;
                if (mException == null) {
                    if (valueListener == null) {
                        child.complete(null);
                        return;
                    }
                    next = valueListener.onValue(mValue);
                } else {
                    if (exceptionListener == null) {
                        child.completeExceptionally(mException);
                        return;
                    }
                    next = exceptionListener.onException(mException);
                }
                child.completeFrom(next);
            } catch (Throwable t) {
                if (!child.isComplete()) child.completeExceptionally(t);
            }
        });
        return child;
    }

    public GeckoResult<Void> accept(final Consumer<T> valueConsumer) {
        return accept(valueConsumer, null);
    }

    public GeckoResult<Void> accept(final Consumer<T> valueConsumer,
                                    final Consumer<Throwable> exceptionConsumer) {
        return then(value -> {
            if (valueConsumer != null) valueConsumer.accept(value);
            return null;
        }, exceptionConsumer == null ? null : exception -> {
            exceptionConsumer.accept(exception);
            return null;
        });
    }

    public <U> GeckoResult<U> map(final OnValueMapper<T, U> valueMapper) {
        return map(valueMapper, null);
    }

    public <U> GeckoResult<U> map(final OnValueMapper<T, U> valueMapper,
                                  final OnExceptionMapper exceptionMapper) {
        return then(value -> GeckoResult.fromValue(valueMapper.onValue(value)),
                exceptionMapper == null ? null
                        : exception -> GeckoResult.fromException(exceptionMapper.onException(exception)));
    }

    public <V> GeckoResult<V> exceptionally(final OnExceptionListener<V> exceptionListener) {
        return then(null, exceptionListener);
    }

    public GeckoResult<T> finally_(final Runnable finallyRunnable) {
        return then(value -> {
            finallyRunnable.run();
            return GeckoResult.fromValue(value);
        }, exception -> {
            finallyRunnable.run();
            return GeckoResult.fromException(exception);
        });
    }

    /** Blocks until the result completes; must not be called on the thread that completes it. */
    public synchronized T poll(final long timeoutMillis) throws Throwable {
        final long end = System.currentTimeMillis() + timeoutMillis;
        while (!mComplete) {
            final long left = end - System.currentTimeMillis();
            if (left <= 0) throw new TimeoutException();
            wait(left);
        }
        if (mException != null) throw mException;
        return mValue;
    }

    public synchronized T poll() throws Throwable {
        while (!mComplete) wait();
        if (mException != null) throw mException;
        return mValue;
    }

    public void setCancellationDelegate(final CancellationDelegate delegate) {
        mCancellationDelegate = delegate;
    }

    public GeckoResult<Boolean> cancel() {
        if (isComplete()) return GeckoResult.fromValue(false);
        if (mCancellationDelegate != null) {
            return mCancellationDelegate.cancel().map(cancelled -> {
                if (cancelled && !isComplete()) completeExceptionally(new CancellationException());
                return cancelled;
            });
        }
        if (mParent != null && !mParent.isComplete()) {
            return mParent.cancel();
        }
        return GeckoResult.fromValue(false);
    }

    @Override
    public String toString() {
        return "GeckoResult{" + (mComplete ? (mException != null ? mException : String.valueOf(mValue)) : "pending") + "}";
    }

    static ExecutionException unwrap(final Throwable t) {
        return new ExecutionException(t);
    }
}
