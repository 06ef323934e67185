/*
 * CancellationException that carries the job it belongs to. It records no stack trace. Two
 * instances are equal when their message, job and cause are all equal.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import kotlinx.coroutines.ParentJob;

public final class JobCancellationException extends CancellationException {
    public final transient ParentJob job;

    public JobCancellationException(String message, Throwable cause, ParentJob job) {
        super(message);
        this.job = job;
        if (cause != null) {
            initCause(cause);
        }
    }

    @Override
    public Throwable fillInStackTrace() {
        // An empty trace is stored instead of capturing the call stack, so creating one does no
        // stack walk.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    public final ParentJob getJob$kotlinx_coroutines_core() {
        ParentJob parentJob = this.job;
        // A null job is reported as NonCancellableJob.INSTANCE, so equals, hashCode and toString
        // all see a non-null job.
        return parentJob == null ? NonCancellableJob.INSTANCE : parentJob;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // The comparison uses the same three values as hashCode, which keeps equal instances
        // hashing alike.
        if ((other instanceof JobCancellationException) && Objects2.equal(((JobCancellationException) other).getMessage(), getMessage()) && Objects2.equal(((JobCancellationException) other).getJob$kotlinx_coroutines_core(), getJob$kotlinx_coroutines_core()) && Objects2.equal(((JobCancellationException) other).getCause(), getCause())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The message hash is combined with the job and the cause using the usual factor of 31.
        int result = getMessage().hashCode() * 31;
        ParentJob parentJob = getJob$kotlinx_coroutines_core();
        result = (result + (parentJob != null ? parentJob.hashCode() : 0)) * 31;
        Throwable cause = getCause();
        return result + (cause != null ? cause.hashCode() : 0);
    }

    @Override
    public String toString() {
        return super.toString() + "; job=" + getJob$kotlinx_coroutines_core();
    }

    public JobCancellationException createCopy() {
        return null;
    }

    public Throwable createCopyAsThrowable() {
        return createCopy();
    }
}
