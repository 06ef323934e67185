/*
 * Flow whose produceFlow builds a new flow for a given context, buffer capacity and overflow
 * policy.
 */
package unnamed;

public interface SuspendFlowFactory<T> extends DataFlow<T> {
    DataFlow<T> produceFlow(TaskContext context, int capacity, BufferPolicy onBufferOverflow);

    public static final class Defaults {
        public static DataFlow produceFlowWithDefaults(SuspendFlowFactory capacity, TaskContext context, int overflow, BufferPolicy onBufferOverflow, int i5) {
            int capacity2;
            // Bit 1 of i5 replaces the context with EmptyTaskContext, bit 2 sets the capacity to
            // -3 and bit 4 sets the policy to SUSPEND. For example, i5 = 6 keeps the context and
            // defaults the other two.
            if ((i5 & 1) != 0) {
                context = EmptyTaskContext.INSTANCE;
            }
            if ((i5 & 2) != 0) {
                capacity2 = -3;
            } else {
                capacity2 = overflow;
            }
            if ((i5 & 4) != 0) {
                onBufferOverflow = BufferPolicy.SUSPEND;
            }
            return capacity.produceFlow(context, capacity2, onBufferOverflow);
        }
    }
}
