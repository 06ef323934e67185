/*
 * Coroutine job whose setException override ignores the throwable and always returns false.
 */
package unnamed;


import kotlinx.coroutines.ParentJob;
public final class ExceptionRejectingFuture extends CoroutineJob {

    public ExceptionRejectingFuture(ParentJob parent) {
        super(parent);
    }

    @Override
    public final boolean setException(Throwable t) {
        return false;
    }
}
