package unnamed;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * A FlowCollector of any value that drops every value it is given.
 */
public final class NoOpCollector implements FlowCollector<Object> {
    @Override
    public Object emit(Object value, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return kotlin.Unit.INSTANCE;
    }
}
