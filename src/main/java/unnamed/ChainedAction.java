/*
 * Acts as a Function1 whose behaviour is chosen by kind. Kind 0 cancels a pending task and then
 * passes the received ConstraintsState to a state holder. Every other kind calls two functions in
 * turn with the same argument. Both paths return VoidResult.INSTANCE rather than a value of their
 * own.
 */
package unnamed;


import androidx.work.impl.constraints.ConstraintsState;
import kotlinx.coroutines.scheduling.Task;
import kotlin.jvm.functions.Function1;
public final class ChainedAction implements Function1
{
    public final int kind;
    public final Object first;
    public final Object second;
    
    public ChainedAction(final Object first, final Object second, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
    
    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            case 0: {
                final Task task = (PendingTask)this.first;
                final StateSink sink = (StateHolder)this.second;
                final ConstraintsState constraintsState = (ConstraintsState)o;
                // The task is cancelled before the new state is passed to the sink.
                task.cancel(null);
                sink.update(constraintsState);
                return VoidResult.INSTANCE;
            }
            default: {
                final Function1 function1 = (Function1)this.first;
                final Function1 function2 = (Function1)this.second;
                // first always runs before second, so an exception thrown by first keeps second
                // from running.
                function1.invoke(o);
                function2.invoke(o);
                return VoidResult.INSTANCE;
            }
        }
    }
}
