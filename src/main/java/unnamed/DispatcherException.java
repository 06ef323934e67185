/*
 * Wraps a throwable raised by a coroutine dispatcher, building a message from the dispatcher's and
 * context's string forms; getCause returns the wrapped throwable.
 */
package unnamed;

public final class DispatcherException extends Exception {

    private final Throwable cause;
    public DispatcherException(Throwable cause,
                               CoroutineDispatcher2 dispatcher,
                               kotlin.coroutines.CoroutineContext context) {
        super("Coroutine dispatcher " + dispatcher + " threw an exception, context = " + context,
                cause);
        this.cause = cause;
    }


    @Override
    public Throwable getCause() {
        return cause;
    }
}
