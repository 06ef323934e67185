/*
 * Extends Resumable with ways to register a handler, deliver a value together with a cancellation
 * handler, or deliver an error.
 */
package unnamed;

public interface ResultObserver<T> extends Resumable<T> {
    ResumeToken subscribeWith(Object handle, TriFunction function);

    <R extends T> void emitResult(R value, TriFunction<? super Throwable, ? super R, ? super ExecutionContext, UnitResult> onCancellation);

    void emitError(Object throwable);
}
