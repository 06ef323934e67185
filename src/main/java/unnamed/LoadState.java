/*
 * Describes a load outcome as one of three Result subclasses: Success, InProgress, or Failure
 * carrying its Throwable. SUCCESS and IN_PROGRESS are shared instances, while a new Failure is
 * built for each error.
 */
package unnamed;

public interface LoadState {
    public static final Result.Success SUCCESS = new Result.Success();
    public static final Result.InProgress IN_PROGRESS = new Result.InProgress();

    public static abstract class Result {
        public static final class Failure extends Result {
            public final Throwable exception;

            public Failure(Throwable exception) {
                this.exception = exception;
            }

            @Override
            public String toString() {
                // A Throwable with the message "timeout" gives "FAILURE (timeout)"; one with no
                // message gives "FAILURE (null)".
                return "FAILURE (" + this.exception.getMessage() + ")";
            }
        }

        public static final class InProgress extends Result {
            @Override
            public String toString() {
                return "IN_PROGRESS";
            }
        }

        public static final class Success extends Result {
            @Override
            public String toString() {
                return "SUCCESS";
            }
        }
    }
}
