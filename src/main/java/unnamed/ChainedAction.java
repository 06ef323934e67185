package unnamed;


import androidx.work.impl.constraints.ConstraintsState;
import kotlinx.coroutines.scheduling.Task;
public final class ChainedAction implements UnaryFunction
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
                task.cancel(null);
                sink.update(constraintsState);
                return VoidResult.INSTANCE;
            }
            default: {
                final UnaryFunction function1 = (UnaryFunction)this.first;
                final UnaryFunction function2 = (UnaryFunction)this.second;
                function1.invoke(o);
                function2.invoke(o);
                return VoidResult.INSTANCE;
            }
        }
    }
}
