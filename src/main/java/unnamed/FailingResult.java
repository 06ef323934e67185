/*
 * A CheckResult for a check that failed. Any further check call returns this same object, so a
 * chain keeps the first failure. unwrap then throws or returns null according to the ReportMode.
 * The constructor builds a StringException from the description and value up front and removes the
 * two innermost frames of its stack trace.
 */
package unnamed;


import java.util.Arrays;
import kotlin.jvm.functions.Function1;

public final class FailingResult<T> extends CheckResult {
   public final T value;
   public final String message;
   public final String description;
   public final ErrorReporter handler;
   public final ReportMode mode;
   public final StringException exception;

   @Override
   public final CheckResult check(String name, Function1<? super T, Boolean> predicate) {
      return this;
   }

   public FailingResult(T value, String message, String description, ErrorReporter handler, ReportMode mode) {
      super();
      this.value = value;
      this.message = message;
      this.description = description;
      this.handler = handler;
      this.mode = mode;
      StringException error = new StringException(description + " value: " + value);
      StackTraceElement[] stackTrace = error.getStackTrace();
      // Keep only the last frames, dropping the two innermost ones
      int requested = stackTrace.length - 2;
      int count = requested;
      // Worked example: a 5-frame trace gives count 3, and copyOfRange keeps frames 2 to 4. A
      // trace of 1 or 2 frames clamps count to 0 and leaves an empty trace.
      if (requested < 0) {
         count = 0;
      }

      if (count < 0) {
         ArgumentErrors.throwIllegalArgument(TranslationMapper.wrapNumber(count, "Requested element count ", " is less than zero."));
         throw null;
      } else {
         if (count == 0) {
            stackTrace = new StackTraceElement[0];
         } else {
            int length = stackTrace.length;
            if (count >= length) {
               stackTrace = Arrays.copyOf(stackTrace, length);
            } else if (count == 1) {
               // When only one frame is kept, it is the outermost one, at length - 1.
               stackTrace = new StackTraceElement[]{stackTrace[length - 1]};
            } else {
               stackTrace = Arrays.copyOfRange(stackTrace, length - count, length);
            }
         }

         // The exception is prepared once, so every STRICT unwrap throws the same instance with
         // this trimmed trace.
         error.setStackTrace(stackTrace);
         this.exception = error;
      }
   }

   @Override
   public final T unwrap() {
      try {
         // A null mode makes this switch throw NullPointerException, which the catch passes on
         // unchanged.
         switch (this.mode) {
            case STRICT:
               throw this.exception;
            case LOG:
               // The message is built but never emitted
               new StringBuilder().append(this.description).append(" value: ").append(this.value);
               return null;
            case QUIET:
               return null;
            default:
               BranchErrors.throwNoBranchMatched();
               return null;
         }
      } catch (Throwable error) {
         // The unchecked generic cast lets any Throwable, checked or not, leave this method
         // without being wrapped or declared.
         throw rethrow(error);
      }
   }

   @SuppressWarnings("unchecked")
   private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
      throw (E) thrown;
   }
}
