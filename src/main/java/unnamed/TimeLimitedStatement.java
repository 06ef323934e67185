/*
 * Runs a wrapped test statement on a separate daemon thread and fails it if it takes longer than
 * the configured timeout. StatementRunner signals through a latch once it starts, then evaluates
 * the statement, returning non-Exception throwables and throwing exceptions. evaluate waits on the
 * FutureTask and rethrows whatever failure results.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class TimeLimitedStatement extends TestStatement {
    public final TestStatement next;
    public final long timeout;
    public final TimeUnit timeUnit;

    public TimeLimitedStatement(TimeoutConfig config, TestStatement statement) {
        super();
        this.next = statement;
        this.timeout = config.timeout;
        this.timeUnit = config.timeUnit;
    }

    @Override
    public final void evaluate() throws Throwable {
        StatementRunner runner = new StatementRunner();
        FutureTask futureTask = new FutureTask(runner);
        Thread thread = new Thread(null, futureTask, "Time-limited test");
        thread.setDaemon(true);
        thread.start();
        // Waiting for the start signal keeps thread start-up time out of the timeout.
        runner.started.await();
        long timeout = this.timeout;
        TimeUnit timeUnit = this.timeUnit;
        Throwable failure;
        try {
            // A timeout of zero or less waits with no limit.
            if (timeout > 0L) {
                failure = (Throwable) futureTask.get(timeout, timeUnit);
            } else {
                failure = (Throwable) futureTask.get();
            }
        } catch (InterruptedException interruptedException) {
            failure = interruptedException;
        } catch (ExecutionException executionException) {
            // Exceptions from the statement arrive wrapped, so the cause is rethrown.
            failure = executionException.getCause();
        } catch (TimeoutException timeoutException) {
            StackTraceElement[] stackTrace = thread.getStackTrace();
            // The timeout error carries the worker's stack at the moment of timeout, showing where
            // the test was stuck; the worker is interrupted only when a stack was obtained.
            failure = new TestTimeoutException(timeout, timeUnit);

            if (stackTrace != null) {
                failure.setStackTrace(stackTrace);
                thread.interrupt();
            }
        }
        if (failure != null) {
            throw failure;
        }
    }

    public final class StatementRunner implements Callable {
        public final CountDownLatch started = new CountDownLatch(1);

        @Override
        public final Object call() throws Exception {
            try {
                started.countDown();
                TimeLimitedStatement.this.next.evaluate();
                return null;
            } catch (Exception exception) {
                throw exception;
            } catch (Throwable throwable) {
                // Errors are returned as the result so evaluate rethrows them directly.
                return throwable;
            }
        }
    }

    public static final class TimeoutConfig {
        public long timeout;
        public TimeUnit timeUnit;
    }
}
