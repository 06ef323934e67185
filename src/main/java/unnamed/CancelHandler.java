/*
 * Cancellation handler contract that is given the cause. UserSupplied wraps a Kotlin lambda,
 * forwards every invoke to it and prints the lambda's class name with its own hex address for
 * debugging.
 */
package unnamed;


import kotlinx.coroutines.DebugStringsKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.NotCompleted;
import kotlin.Unit;
public interface CancelHandler extends NotCompleted {
    void invoke(Throwable cause);

    final class UserSupplied implements CancelHandler {
        public final Function1<Throwable, Unit> handler;

        public UserSupplied(Function1<? super Throwable, Unit> function1) {
            // The unchecked cast works because a function that accepts a supertype of Throwable
            // also accepts any Throwable.
            this.handler = (Function1<Throwable, Unit>) function1;
        }

        @Override
        public final void invoke(Throwable cause) {
            this.handler.invoke(cause);
        }

        @Override
        public final String toString() {
            return "CancelHandler.UserSupplied[" + this.handler.getClass().getSimpleName() + "@" + DebugStringsKt.getHexAddress(this) + "]";
        }
    }
}
