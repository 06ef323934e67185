/*
 * Routes an uncaught coroutine failure to the CoroutineErrorHandler stored in the context, and
 * falls back to CoroutineFailureReporter when there is no handler or when the handler itself
 * throws.
 */
package unnamed;

public final class CoroutineExceptionHandling {
    public static final void handleCoroutineException(CoroutineCtx coroutineContext, Throwable exception) {
        // A DispatcherException is only a wrapper, so its cause is what gets handled and reported.
        if (exception instanceof DispatcherException) {
            exception = ((DispatcherException) exception).getCause();
        }
        try {
            CoroutineErrorHandler handler = coroutineContext.get(CoroutineErrorHandler.Key.INSTANCE);
            if (handler != null) {
                handler.handleException(coroutineContext, exception);
                return;
            }
        } catch (Throwable handlerFailure) {
            // If the handler rethrew the same exception there is nothing to add; otherwise the
            // handler's failure becomes the reported exception, with the first one attached as
            // suppressed so neither is lost.
            if (exception != handlerFailure) {
                RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", handlerFailure);
                ExceptionSuppressor.addSuppressed(runtimeException, exception);
                exception = runtimeException;
            }
            CoroutineFailureReporter.report(coroutineContext, exception);
            return;
        }
        CoroutineFailureReporter.report(coroutineContext, exception);
    }
}
